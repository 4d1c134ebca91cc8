/*
 * Adds a strength field, starting at zero, to BaseFilter.
 */
package unnamed;

public class FilterParams extends BaseFilter
{
	public float strength = 0f;

	@Override
	public String describe()
	{
		return super.describe();
	}
}
