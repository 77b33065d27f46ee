/* Part of the mall server stand-in (see MallServer): the Live actions the app calls. */
package mallserver;

class LiveController {

    static void register(MallServer server) {
    }
}
