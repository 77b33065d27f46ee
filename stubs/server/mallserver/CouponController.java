/* Part of the mall server stand-in (see MallServer): the Coupon actions the app calls. */
package mallserver;

class CouponController {

    static void register(MallServer server) {
    }
}
