package ac;

/**
 * Told each time a slider's value changes (the slider, and the value that moved).
 */
public interface SliderChangeListener {
    void onSliderChanged(Object slider, float value);
}
