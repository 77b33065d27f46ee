/* Part of the mall server stand-in (see MallServer): the Store actions the app calls. */
package mallserver;

class StoreController {

    static void register(MallServer server) {
    }
}
