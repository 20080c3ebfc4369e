// Stands in for the widget library's host.
package widget;

public class WidgetHost {
}
