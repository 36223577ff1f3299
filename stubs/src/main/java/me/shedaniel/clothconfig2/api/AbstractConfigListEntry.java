// Stand-in for Cloth Config's entries, which are their own builders.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

import java.util.function.*;

public abstract class AbstractConfigListEntry<T> {
    private final Component label;
    // A slider clamps the value to its bounds.
    private final UnaryOperator<T> fit;
    private Consumer<T> saveConsumer = value -> {};
    private T value;

    protected AbstractConfigListEntry(Component label, T value, UnaryOperator<T> fit) {
        this.label = label;
        this.fit = fit;
        this.value = fit.apply(value);
    }

    /**
     * Tooltips are dropped here; Cloth Config shows them on hover.
     */
    public AbstractConfigListEntry<T> setTooltip(Component tooltip) { return this; }
    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
    public AbstractConfigListEntry<T> build() { return this; }
    public T getValue() { return value; }
    @SuppressWarnings("unchecked") public void setValue(Object value) { this.value = fit.apply((T) value); }
    public void save() { saveConsumer.accept(value); }
    public String toString() { return label.getString() + ": " + getValue(); }
}
