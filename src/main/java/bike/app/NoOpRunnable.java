/*
 * Runnable that keeps a MainActivity reference and does nothing when run.
 */
package bike.app;

class NoOpRunnable implements Runnable {

    final MainActivity activity;

    NoOpRunnable(MainActivity a) { this.activity = a; }

    @Override public void run() { }
}
