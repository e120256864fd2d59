/*
 * Keeps a stack of tasks that can be pushed, popped or flushed all at once. flush() calls c() on
 * every task from the bottom of the stack to the top, then empties the stack.
 */
package ai.dordevik.anurasdk.output.ui;

import com.alipay.sdk.m.x.e;

import java.util.Stack;

public class TaskStack {
    /**
     * Public, so code outside this class can change the stack directly, around push and pop.
     */
    public Stack<e> tasks= new Stack<e>();

    public void flush() {
        if (isEmpty()) {
            return;
        }
        // A Stack iterates in insertion order, so the oldest pushed task is handled first.
        for (e task : this.tasks) {
            task.c();
        }
        // Cleared only after every task has been handled. If a call to c() throws, the stack keeps
        // all its tasks.
        this.tasks.clear();
    }

    public void push(e task) {
        this.tasks.push(task);
    }

    public boolean isEmpty() {
        return this.tasks.isEmpty();
    }

    /**
     * Throws EmptyStackException when empty, so callers should check isEmpty() first.
     */
    public e pop() {
        return this.tasks.pop();
    }
}
