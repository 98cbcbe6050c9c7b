/*
 * Runnable that keeps a MainActivity reference and does nothing when run.
 */
package bike.app;

class IdleRunnable implements Runnable {

    final MainActivity activity;

    IdleRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() { }
}
