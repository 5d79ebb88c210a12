/*
 * Starts KAA as its host does here: the stand-in server, then KAAApplication and the launcher LoginActivity
 * under Robolectric, and prints what the screen shows. Given an e-mail and a password, it fills the login form,
 * taps log in and prints the screen that follows:
 *   mvn -B -q test -Dtest=Start -Demail=alex@example.com -Dpassword=walk1234
 */
package kaaserver;

import com.selvovia.kaa.ui.startup.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.server();
        LoginActivity login = Host.open(LoginActivity.class, null);
        System.out.println(Host.screen(Host.settle(login)));
        if (System.getProperty("email") != null) {
            Host.logIn(login, System.getProperty("email"), System.getProperty("password", ""));
            System.out.println(Host.screen(Host.settle(login)));
        }
    }
}
