/*
 * Vertical alignment choices used by layout and drawing code.
 */
package app.widget;

/*竖向对齐方式*/
public enum VAlign
{
	Top,Center,Bottom
}
