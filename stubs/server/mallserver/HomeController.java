/* Part of the mall server stand-in (see MallServer): the Home actions the app calls. */
package mallserver;

class HomeController {

    static void register(MallServer server) {
    }
}
