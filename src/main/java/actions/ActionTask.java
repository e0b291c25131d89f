/*
 * Runnable that runs the work of the WorkItem passed as its argument; an argument of any other
 * type fails the cast with ClassCastException.
 */
package actions;

import work.WorkItem;

public final class ActionTask implements Runnable {
    public final int type;
    public final Object argument;

    public ActionTask(int type, Object argument) {
        this.type = type;
        this.argument = argument;
    }

    // Type 14: runs the work item's work.
    @Override
    public void run() {
        ((WorkItem) argument).work.run();
    }
}
