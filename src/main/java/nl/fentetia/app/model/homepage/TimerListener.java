package nl.fentetia.app.model.homepage;

/**
 * Interface for timer runnable.
 */
public interface TimerListener {



    /**
     * Method that is invoked on every timer tick.
     */
    void onUpdate();

}
