/*
 * Runnable that shows the structure fragment for the activity's structureId, read when it runs,
 * not when it is constructed.
 */
package bike.app;

class DelayedRunnable implements Runnable {

    final MainActivity activity;

    DelayedRunnable(MainActivity a) { this.activity = a; }

    @Override
    public void run() { activity.showStructureFragment(activity.structureId); }
}
