package zeropagemodel;

import android.content.Context;

import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.WidgetUtils;

import java.util.UUID;

/**
 * One row of the zero page: a widget (type 0, with its provider's info), the add-widget button
 * (type 1) or the search and ad card (type 3). Its id (a UUID) keys the widget's saved settings.
 */
public class ZeroPageItem {
    public static final int TYPE_WIDGET = 0;
    public static final int TYPE_ADD_BUTTON = 1;
    public static final int TYPE_SEARCH = 3;

    public final String id;
    public final int type;
    /** The widget's provider; null for the other rows or a widget type no longer known. */
    public final CustomProviderInfo info;

    /** A row without a widget. */
    public ZeroPageItem(int type) {
        this.id = UUID.randomUUID().toString();
        this.type = type;
        this.info = null;
    }

    /** A new widget of the given type. */
    public ZeroPageItem(Context context, int widgetType) {
        this(context, UUID.randomUUID().toString(), widgetType);
    }

    /** A saved widget. */
    public ZeroPageItem(Context context, String id, int widgetType) {
        this.id = id;
        this.type = TYPE_WIDGET;
        this.info = WidgetUtils.getProviderInfo(context, WidgetUtils.resolveProvider(context, widgetType));
    }
}
