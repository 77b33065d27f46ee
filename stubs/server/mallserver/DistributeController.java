/* Part of the mall server stand-in (see MallServer): the Distribute actions the app calls. */
package mallserver;

class DistributeController {

    static void register(MallServer server) {
    }
}
