package unnamed;

/**
 * The range, default, step and current value of one adjustment; index is its position in the
 * last built command, -1 when absent.
 */
public class AdjustmentParam {
    public float minValue;
    public float maxValue;
    public float defaultValue;
    public float stepValue;
    public float value;
    public int index = -1;

    public AdjustmentParam(float minValue, float maxValue, float defaultValue, float stepValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.stepValue = stepValue;
        this.value = defaultValue;
    }
}
