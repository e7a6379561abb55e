package jigplot.engine;

/**
 * Run when the element it is registered for (JIGSubPanel.addAction) is clicked.
 */
public abstract class JIGAction {

    /**
     * curEle is the clicked element, or the panel itself when only its background was hit.
     */
    public abstract void run(JIGElement curEle);
}
