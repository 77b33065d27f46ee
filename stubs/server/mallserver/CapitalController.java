/* Part of the mall server stand-in (see MallServer): the Capital actions the app calls. */
package mallserver;

class CapitalController {

    static void register(MallServer server) {
    }
}
