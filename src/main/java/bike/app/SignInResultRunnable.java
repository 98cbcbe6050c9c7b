/*
 * Runnable that continues start-up after the sign-in check: signed in leads to hiding the login
 * bar and requesting the location permission; otherwise the connection check runs again.
 */
package bike.app;

class SignInResultRunnable implements Runnable {

    final MainActivity activity;
    final Boolean signedIn;

    SignInResultRunnable(MainActivity a, Boolean signedIn) {
        this.activity = a;
        this.signedIn = signedIn;
    }

    @Override
    public void run() {
        // signedIn is a boxed Boolean, so a null value throws NullPointerException here.
        if (signedIn) {
            activity.hideLoginBar();
            activity.loggedIn = false;
            activity.requestLocationPermission();
        } else {
            activity.checkConnectionAndStart();
        }
    }
}
