/* Part of the mall server stand-in (see MallServer): the Goods actions the app calls. */
package mallserver;

class GoodsController {

    static void register(MallServer server) {
    }
}
