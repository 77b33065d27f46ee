/* Part of the mall server stand-in (see MallServer): the Message actions the app calls. */
package mallserver;

class MessageController {

    static void register(MallServer server) {
    }
}
