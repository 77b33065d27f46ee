/*
 * Keeps one process-wide SPUser in an eagerly created singleton; getUser returns null until
 * setUser is called.
 */
package app.storage;

import com.altaZo.mall.model.person.SPUser;

public class UserHolder {

    private static UserHolder instance = new UserHolder();

    public static UserHolder getInstance() {
        return instance;
    }

    private SPUser user;

    public SPUser getUser() {
        return user;
    }

    public void setUser(SPUser user) {
        this.user = user;
    }

}
