/* Part of the mall server stand-in (see MallServer): the Address actions the app calls. */
package mallserver;

class AddressController {

    static void register(MallServer server) {
    }
}
