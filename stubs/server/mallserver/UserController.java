/* Part of the mall server stand-in (see MallServer): the User actions the app calls. */
package mallserver;

class UserController {

    static void register(MallServer server) {
    }
}
