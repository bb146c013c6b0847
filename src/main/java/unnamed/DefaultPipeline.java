package unnamed;

public final class DefaultPipeline extends ActionList {
    /**
     * Adds three actions in a fixed order: priority 2, then the default, then priority 1.
     * Reordering the add calls changes the list's order.
     */
    public DefaultPipeline() {
        setMode(1);
        add(new PriorityAction(2));
        add(new DefaultAction());
        add(new PriorityAction(1));
    }
}
