/* Part of the mall server stand-in (see MallServer): the Order actions the app calls. */
package mallserver;

class OrderController {

    static void register(MallServer server) {
    }
}
