/*
 * Horizontal alignment choices used by layout and drawing code.
 */
package app.widget;

/*横向对齐方式*/
public enum HAlign
{
	Left,Center,Right
}
