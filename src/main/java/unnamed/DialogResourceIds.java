/*
 * Holds one compile-time int resource constant, obrateus_dialog_threshold_title_list.
 */
package unnamed;

public final class DialogResourceIds
{
	public static final int obrateus_dialog_threshold_title_list = 2130903050;

	public DialogResourceIds()
	{
	}
}
