/*
 * Declares abstract hooks over x6.j_2, x6.c_2 and x6.i_2 values: three merge checks, root and node
 * lookup, linking two nodes, recording a node's thread, and creating a jb.x0_2 handle from an
 * a5.i7_2.
 */
package app.util;

public abstract class AbstractMerger {

    public abstract boolean canMerge(x6.j_2 future, x6.c_2 expect, x6.c_2 update);

    public abstract boolean canMergeNodes(x6.j_2 future, x6.i_2 expect, x6.i_2 update);

    public abstract boolean canMergeValues(x6.j_2 future, Object expect, Object update);

    public abstract x6.c_2 getRoot(x6.j_2 future);

    public abstract x6.i_2 getNode(x6.j_2 future);

    public abstract jb.x0_2 createHandle(a5.i7_2 taskAdmin);

    public abstract void linkNodes(x6.i_2 node, x6.i_2 next);

    public abstract void setOwnerThread(x6.i_2 node, Thread thread);

    public AbstractMerger(int i) {
    }
}
