/* Part of the mall server stand-in (see MallServer): the Cart actions the app calls. */
package mallserver;

class CartController {

    static void register(MallServer server) {
    }
}
