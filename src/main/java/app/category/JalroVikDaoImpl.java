/*
 * Stores icon designs in the icon_studio table and reads them back. Each IconModel, with its
 * background, foreground, lighting and overlay parts, is flattened into seventy columns on write,
 * and the nested objects are rebuilt on read. Every public DAO method passes its work to
 * DBUtil.performBlocking or DBUtil.performSuspending. That call supplies a SQLiteConnection to a
 * private helper or inline lambda, which prepares one statement, binds arguments, steps it and
 * closes it in a finally block. Enum fields travel as their constant names through paired
 * to-string and from-string switches, so stored text must match a constant exactly. List queries
 * and counts skip rows whose id is not positive and put the largest updated_time first.
 */
package app.category;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import app.icon3.IconRenderer;
import app.themes.conditions.IconConverters;
import app.themes.conditions.IconModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for the icon_studio table.
 * Maps IconModel and its nested parts to flat columns.
 */
@SuppressWarnings("unchecked")
public final class JalroVikDaoImpl implements CategoryDao {
    /**
     * Database passed to every DBUtil call. Each method borrows a connection from it only for the
     * length of one lambda and keeps no statement or connection between calls.
     */
    private final RoomDatabase __db;
    /**
     * Insert adapter used by insertIcon. Its statement is INSERT OR REPLACE, so one call both adds
     * new rows and overwrites conflicting ones, and it reports the row id of the row written.
     */
    private final EntityInsertAdapter<IconModel> __insertionAdapterOfIconModel;
    /**
     * One converter instance shared by the insert binding and every reader. The integer written to
     * the style column and the IconRenderer later rebuilt from it therefore pass through the same
     * object.
     */
    private final IconConverters __converters = new IconConverters();
    
    private final EntityInsertAdapter<IconModel> __insertionAdapterOfIconModel_1;
    /**
     * Adapter behind deleteIcon. It binds only the model's id, so no other field of the model
     * passed in affects which row is removed.
     */
    private final EntityDeleteOrUpdateAdapter<IconModel> __deletionAdapterOfIconModel;
    private final EntityDeleteOrUpdateAdapter<IconModel> __updateAdapterOfIconModel;

    /**
     * Builds the adapters once per DAO instance. They hold only SQL text and binding code; each
     * insert or delete prepares its statement on whatever connection is handed to it at call time.
     */
    public JalroVikDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter for the REPLACE insert. Room asks createQuery for the SQL and then
        // calls bind once per entity to fill the prepared statement before stepping it.
        this.__insertionAdapterOfIconModel = new EntityInsertAdapter<IconModel>() {
            @Override
            protected String createQuery() {
                // Seventy column names and seventy placeholders, matched by position: the n-th
                // name receives the value bound at index n. The first placeholder is wrapped in
                // nullif, so an id of 0 is written as NULL while any other id, say 12, is written
                // as 12. OR REPLACE resolves a uniqueness conflict by removing the conflicting row
                // first, so writing a model under a key that already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, IconModel entity) {
                // Delegates so that all binding lives in one method whose indices can be checked
                // line by line against the column list in createQuery.
                bindValues(statement, entity);
            }

            // Fills indices 1 to 70 in column-list order; SQLite parameter indices start at 1, not
            // 0. Nested parts are fetched through getters with no null check, so a model whose
            // background, foreground, ambient, glossy light or overlay is null throws
            // NullPointerException here and nothing is written. Adding a column means inserting
            // its name in the SQL, adding a placeholder and shifting every later index by one.
            protected void bindValues(SQLiteStatement __stmt, IconModel __entity) {
                // Bound into nullif(?, 0). An unsaved model carrying id 0 therefore reaches the id
                // column as NULL, and insertAndReturnId then reports the row id SQLite assigned
                // instead of 0.
                __stmt.bindLong(1, __entity.getId());
                // Name, wallpaper, thumbnail URL and both zip fields are nullable text. A null
                // becomes SQL NULL rather than an empty string, and each reader turns NULL back
                // into null with an isNull test.
                if (__entity.getName() == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindText(2, __entity.getName());
                }
                // The style is stored as the integer the shared converter produces. The readers
                // pass that integer back through the same converter instance to rebuild an
                // IconRenderer, so both directions must stay in agreement.
                __stmt.bindLong(3, __converters.a(__entity.getStyle()));
                // Rotation flags are ints widened to long for binding. The readers narrow them
                // back with an int cast, which returns the original value for anything that fitted
                // in an int to begin with.
                __stmt.bindLong(4, __entity.getRotateHorizontally());
                __stmt.bindLong(5, __entity.getRotateVertically());
                // updated_time is kept as a full long. getAllIcons and getIconsPage sort on it in
                // descending order, so a larger value places the icon nearer the front of every
                // list.
                __stmt.bindLong(6, __entity.getUpdatedTime());
                if (__entity.getWallpaper() == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindText(7, __entity.getWallpaper());
                }
                if (__entity.getThumbUrl() == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindText(8, __entity.getThumbUrl());
                }
                // server_id is always bound and never NULL. getServerIcon looks rows up by this
                // value together with the type text.
                __stmt.bindLong(9, __entity.getServerId());
                // The source enum is stored by constant name, LOCAL or SERVER. getServerIcon
                // filters on the literal 'SERVER', so the text produced here and that literal have
                // to stay identical.
                final String _tmp = sourceToString(__entity.getType());
                __stmt.bindText(10, _tmp);
                if (__entity.getIconZipUrl() == null) {
                    __stmt.bindNull(11);
                } else {
                    __stmt.bindText(11, __entity.getIconZipUrl());
                }
                // Like icon_zip_url just above, the zip name can be null and is written as SQL
                // NULL in that case.
                if (__entity.getIconZipName() == null) {
                    __stmt.bindNull(12);
                } else {
                    __stmt.bindText(12, __entity.getIconZipName());
                }
                // Background fields fill indices 13 to 35: first scale, stroke width, radius,
                // shape and rotate, then the fill, stroke, shadow and inner-shadow blocks in that
                // order.
                final IconModel.IconBackground _tmpBackground = __entity.getBackground();
                // Floats are widened to double for binding, and the readers cast back to float. A
                // float-to-double-to-float round trip is exact, so a scale of 1.15f is read back
                // as exactly 1.15f.
                __stmt.bindDouble(13, _tmpBackground.getScale());
                __stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
                __stmt.bindDouble(15, _tmpBackground.getRadius());
                // Shape is stored by constant name, one of SQUARE, ROUND_SQUARE, OVAL, IOS or
                // SAMSUNG, and stringToShape reverses it on read.
                final String _tmp_1 = shapeToString(_tmpBackground.getShape());
                __stmt.bindText(16, _tmp_1);
                __stmt.bindLong(17, _tmpBackground.getRotate());
                // A ColorTint takes four consecutive columns: color1, optional color2, opacity and
                // colorType. The same four-column layout repeats for the background stroke and for
                // the foreground fill and stroke.
                final IconModel.ColorTint _tmpBackground_fill = _tmpBackground.getFill();
                // Colors are ints bound as long with sign extension. A color such as 0xFF336699,
                // which is -13408615 as an int, is stored as -13408615, and the reader's int cast
                // restores the same 32 bits.
                __stmt.bindLong(18, _tmpBackground_fill.getColor1());
                // color2 is an Integer that may be null. The null check has to come first, because
                // passing a null Integer to bindLong would unbox it and throw
                // NullPointerException. On read, isNull maps NULL back to null.
                if (_tmpBackground_fill.getColor2() == null) {
                    __stmt.bindNull(19);
                } else {
                    __stmt.bindLong(19, _tmpBackground_fill.getColor2());
                }
                // Opacity is a float widened to double, so a value of 0.8f is stored as
                // 0.800000011920929 and comes back as exactly 0.8f after the reader's float cast.
                __stmt.bindDouble(20, _tmpBackground_fill.getOpacity());
                // colorType is stored by constant name, FIXED_COLOR or APP_COLOR.
                final String _tmp_2 = colorTypeToString(_tmpBackground_fill.getColorType());
                __stmt.bindText(21, _tmp_2);
                // The stroke tint repeats the fill layout four indices later, 22 to 25, with
                // color2 again the only nullable value.
                final IconModel.ColorTint _tmpBackground_stroke = _tmpBackground.getStroke();
                __stmt.bindLong(22, _tmpBackground_stroke.getColor1());
                if (_tmpBackground_stroke.getColor2() == null) {
                    __stmt.bindNull(23);
                } else {
                    __stmt.bindLong(23, _tmpBackground_stroke.getColor2());
                }
                __stmt.bindDouble(24, _tmpBackground_stroke.getOpacity());
                final String _tmp_3 = colorTypeToString(_tmpBackground_stroke.getColorType());
                __stmt.bindText(25, _tmp_3);
                // A ShadowSpec takes five columns: radius, offsetX, offsetY, color and opacity.
                // The inner shadow that follows uses the same layout at indices 31 to 35.
                final IconModel.ShadowSpec _tmpBackground_shadow = _tmpBackground.getShadow();
                __stmt.bindDouble(26, _tmpBackground_shadow.getRadius());
                __stmt.bindDouble(27, _tmpBackground_shadow.getOffsetX());
                __stmt.bindDouble(28, _tmpBackground_shadow.getOffsetY());
                __stmt.bindLong(29, _tmpBackground_shadow.getColor());
                __stmt.bindDouble(30, _tmpBackground_shadow.getOpacity());
                // The inner shadow is a second, independent ShadowSpec. Its values go to the
                // background_inner_shadow columns and never share storage with the outer shadow.
                final IconModel.ShadowSpec _tmpBackground_innerShadow = _tmpBackground.getInnerShadow();
                __stmt.bindDouble(31, _tmpBackground_innerShadow.getRadius());
                __stmt.bindDouble(32, _tmpBackground_innerShadow.getOffsetX());
                __stmt.bindDouble(33, _tmpBackground_innerShadow.getOffsetY());
                __stmt.bindLong(34, _tmpBackground_innerShadow.getColor());
                __stmt.bindDouble(35, _tmpBackground_innerShadow.getOpacity());
                // Foreground fields fill indices 36 to 58: stroke width, two offsets, scale,
                // rotate and maxLetters, then the fill, stroke, shadow and long-shadow blocks.
                final IconModel.IconForeground _tmpForeground = __entity.getForeground();
                __stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
                __stmt.bindDouble(37, _tmpForeground.getOffsetX());
                __stmt.bindDouble(38, _tmpForeground.getOffsetY());
                __stmt.bindDouble(39, _tmpForeground.getScale());
                __stmt.bindLong(40, _tmpForeground.getRotate());
                // maxLetters is an int bound as long, and the readers restore it with an int cast.
                __stmt.bindLong(41, _tmpForeground.getMaxLetters());
                // The foreground fill tint uses indices 42 to 45, with the same null handling for
                // color2 as the background tints.
                final IconModel.ColorTint _tmpForeground_fill = _tmpForeground.getFill();
                __stmt.bindLong(42, _tmpForeground_fill.getColor1());
                if (_tmpForeground_fill.getColor2() == null) {
                    __stmt.bindNull(43);
                } else {
                    __stmt.bindLong(43, _tmpForeground_fill.getColor2());
                }
                __stmt.bindDouble(44, _tmpForeground_fill.getOpacity());
                final String _tmp_4 = colorTypeToString(_tmpForeground_fill.getColorType());
                __stmt.bindText(45, _tmp_4);
                // The foreground stroke tint uses indices 46 to 49.
                final IconModel.ColorTint _tmpForeground_stroke = _tmpForeground.getStroke();
                __stmt.bindLong(46, _tmpForeground_stroke.getColor1());
                if (_tmpForeground_stroke.getColor2() == null) {
                    __stmt.bindNull(47);
                } else {
                    __stmt.bindLong(47, _tmpForeground_stroke.getColor2());
                }
                __stmt.bindDouble(48, _tmpForeground_stroke.getOpacity());
                final String _tmp_5 = colorTypeToString(_tmpForeground_stroke.getColorType());
                __stmt.bindText(49, _tmp_5);
                // The foreground shadow uses indices 50 to 54 in the usual ShadowSpec order.
                final IconModel.ShadowSpec _tmpForeground_shadow = _tmpForeground.getShadow();
                __stmt.bindDouble(50, _tmpForeground_shadow.getRadius());
                __stmt.bindDouble(51, _tmpForeground_shadow.getOffsetX());
                __stmt.bindDouble(52, _tmpForeground_shadow.getOffsetY());
                __stmt.bindLong(53, _tmpForeground_shadow.getColor());
                __stmt.bindDouble(54, _tmpForeground_shadow.getOpacity());
                // The long shadow has four columns: radius as a double, angle and color as
                // integers, and opacity as a double. Unlike ShadowSpec it has no offsets.
                final IconModel.LongShadowStyle _tmpForeground_longShadow = _tmpForeground.getLongShadow();
                __stmt.bindDouble(55, _tmpForeground_longShadow.getRadius());
                __stmt.bindLong(56, _tmpForeground_longShadow.getAngle());
                __stmt.bindLong(57, _tmpForeground_longShadow.getColor());
                __stmt.bindDouble(58, _tmpForeground_longShadow.getOpacity());
                // Ambient light fills indices 59 to 62: integer angle, radius, intensity, and the
                // layout type stored by name.
                final IconModel.AmbientLight _tmpAmbient = __entity.getAmbient();
                __stmt.bindLong(59, _tmpAmbient.getAngle());
                __stmt.bindDouble(60, _tmpAmbient.getRadius());
                __stmt.bindDouble(61, _tmpAmbient.getIntensity());
                // The ambient type becomes LINEAR or RADIO text through layoutTypeToString.
                final String _tmp_6 = layoutTypeToString(_tmpAmbient.getType());
                __stmt.bindText(62, _tmp_6);
                // Glossy light fills indices 63 to 65: integer angle, radius and intensity. It has
                // no enum column and no nullable field.
                final IconModel.GlossyLight _tmpGlossy = __entity.getGlossyLight();
                __stmt.bindLong(63, _tmpGlossy.getAngle());
                __stmt.bindDouble(64, _tmpGlossy.getRadius());
                __stmt.bindDouble(65, _tmpGlossy.getIntensity());
                // The overlay glyph fills the last five indices, 66 to 70: texture by FontType
                // name, scale, integer rotation, opacity and color.
                final IconModel.Glyph _tmpGlyph = __entity.getOverlay();
                // fontToString throws IllegalArgumentException for a FontType constant it has no
                // case for, which aborts the insert before the statement is ever stepped.
                final String _tmp_7 = fontToString(_tmpGlyph.getTexture());
                __stmt.bindText(66, _tmp_7);
                __stmt.bindDouble(67, _tmpGlyph.getScale());
                __stmt.bindLong(68, _tmpGlyph.getRotation());
                __stmt.bindDouble(69, _tmpGlyph.getOpacity());
                // Index 70 is the last placeholder of the VALUES list, so the number of bindings
                // equals the number of columns in createQuery.
                __stmt.bindLong(70, _tmpGlyph.getColor());
            }
        };
        this.__insertionAdapterOfIconModel_1 = new EntityInsertAdapter<IconModel>() {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, IconModel entity) {
                bindValues(statement, entity);
            }

            protected void bindValues(SQLiteStatement __stmt, IconModel __entity) {
                __stmt.bindLong(1, __entity.getId());
                if (__entity.getName() == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindText(2, __entity.getName());
                }
                __stmt.bindLong(3, __converters.a(__entity.getStyle()));
                __stmt.bindLong(4, __entity.getRotateHorizontally());
                __stmt.bindLong(5, __entity.getRotateVertically());
                __stmt.bindLong(6, __entity.getUpdatedTime());
                if (__entity.getWallpaper() == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindText(7, __entity.getWallpaper());
                }
                if (__entity.getThumbUrl() == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindText(8, __entity.getThumbUrl());
                }
                __stmt.bindLong(9, __entity.getServerId());
                final String _tmp = sourceToString(__entity.getType());
                __stmt.bindText(10, _tmp);
                if (__entity.getIconZipUrl() == null) {
                    __stmt.bindNull(11);
                } else {
                    __stmt.bindText(11, __entity.getIconZipUrl());
                }
                if (__entity.getIconZipName() == null) {
                    __stmt.bindNull(12);
                } else {
                    __stmt.bindText(12, __entity.getIconZipName());
                }
                final IconModel.IconBackground _tmpBackground = __entity.getBackground();
                __stmt.bindDouble(13, _tmpBackground.getScale());
                __stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
                __stmt.bindDouble(15, _tmpBackground.getRadius());
                final String _tmp_1 = shapeToString(_tmpBackground.getShape());
                __stmt.bindText(16, _tmp_1);
                __stmt.bindLong(17, _tmpBackground.getRotate());
                final IconModel.ColorTint _tmpBackground_fill = _tmpBackground.getFill();
                __stmt.bindLong(18, _tmpBackground_fill.getColor1());
                if (_tmpBackground_fill.getColor2() == null) {
                    __stmt.bindNull(19);
                } else {
                    __stmt.bindLong(19, _tmpBackground_fill.getColor2());
                }
                __stmt.bindDouble(20, _tmpBackground_fill.getOpacity());
                final String _tmp_2 = colorTypeToString(_tmpBackground_fill.getColorType());
                __stmt.bindText(21, _tmp_2);
                final IconModel.ColorTint _tmpBackground_stroke = _tmpBackground.getStroke();
                __stmt.bindLong(22, _tmpBackground_stroke.getColor1());
                if (_tmpBackground_stroke.getColor2() == null) {
                    __stmt.bindNull(23);
                } else {
                    __stmt.bindLong(23, _tmpBackground_stroke.getColor2());
                }
                __stmt.bindDouble(24, _tmpBackground_stroke.getOpacity());
                final String _tmp_3 = colorTypeToString(_tmpBackground_stroke.getColorType());
                __stmt.bindText(25, _tmp_3);
                final IconModel.ShadowSpec _tmpBackground_shadow = _tmpBackground.getShadow();
                __stmt.bindDouble(26, _tmpBackground_shadow.getRadius());
                __stmt.bindDouble(27, _tmpBackground_shadow.getOffsetX());
                __stmt.bindDouble(28, _tmpBackground_shadow.getOffsetY());
                __stmt.bindLong(29, _tmpBackground_shadow.getColor());
                __stmt.bindDouble(30, _tmpBackground_shadow.getOpacity());
                final IconModel.ShadowSpec _tmpBackground_innerShadow = _tmpBackground.getInnerShadow();
                __stmt.bindDouble(31, _tmpBackground_innerShadow.getRadius());
                __stmt.bindDouble(32, _tmpBackground_innerShadow.getOffsetX());
                __stmt.bindDouble(33, _tmpBackground_innerShadow.getOffsetY());
                __stmt.bindLong(34, _tmpBackground_innerShadow.getColor());
                __stmt.bindDouble(35, _tmpBackground_innerShadow.getOpacity());
                final IconModel.IconForeground _tmpForeground = __entity.getForeground();
                __stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
                __stmt.bindDouble(37, _tmpForeground.getOffsetX());
                __stmt.bindDouble(38, _tmpForeground.getOffsetY());
                __stmt.bindDouble(39, _tmpForeground.getScale());
                __stmt.bindLong(40, _tmpForeground.getRotate());
                __stmt.bindLong(41, _tmpForeground.getMaxLetters());
                final IconModel.ColorTint _tmpForeground_fill = _tmpForeground.getFill();
                __stmt.bindLong(42, _tmpForeground_fill.getColor1());
                if (_tmpForeground_fill.getColor2() == null) {
                    __stmt.bindNull(43);
                } else {
                    __stmt.bindLong(43, _tmpForeground_fill.getColor2());
                }
                __stmt.bindDouble(44, _tmpForeground_fill.getOpacity());
                final String _tmp_4 = colorTypeToString(_tmpForeground_fill.getColorType());
                __stmt.bindText(45, _tmp_4);
                final IconModel.ColorTint _tmpForeground_stroke = _tmpForeground.getStroke();
                __stmt.bindLong(46, _tmpForeground_stroke.getColor1());
                if (_tmpForeground_stroke.getColor2() == null) {
                    __stmt.bindNull(47);
                } else {
                    __stmt.bindLong(47, _tmpForeground_stroke.getColor2());
                }
                __stmt.bindDouble(48, _tmpForeground_stroke.getOpacity());
                final String _tmp_5 = colorTypeToString(_tmpForeground_stroke.getColorType());
                __stmt.bindText(49, _tmp_5);
                final IconModel.ShadowSpec _tmpForeground_shadow = _tmpForeground.getShadow();
                __stmt.bindDouble(50, _tmpForeground_shadow.getRadius());
                __stmt.bindDouble(51, _tmpForeground_shadow.getOffsetX());
                __stmt.bindDouble(52, _tmpForeground_shadow.getOffsetY());
                __stmt.bindLong(53, _tmpForeground_shadow.getColor());
                __stmt.bindDouble(54, _tmpForeground_shadow.getOpacity());
                final IconModel.LongShadowStyle _tmpForeground_longShadow = _tmpForeground.getLongShadow();
                __stmt.bindDouble(55, _tmpForeground_longShadow.getRadius());
                __stmt.bindLong(56, _tmpForeground_longShadow.getAngle());
                __stmt.bindLong(57, _tmpForeground_longShadow.getColor());
                __stmt.bindDouble(58, _tmpForeground_longShadow.getOpacity());
                final IconModel.AmbientLight _tmpAmbient = __entity.getAmbient();
                __stmt.bindLong(59, _tmpAmbient.getAngle());
                __stmt.bindDouble(60, _tmpAmbient.getRadius());
                __stmt.bindDouble(61, _tmpAmbient.getIntensity());
                final String _tmp_6 = layoutTypeToString(_tmpAmbient.getType());
                __stmt.bindText(62, _tmp_6);
                final IconModel.GlossyLight _tmpGlossy = __entity.getGlossyLight();
                __stmt.bindLong(63, _tmpGlossy.getAngle());
                __stmt.bindDouble(64, _tmpGlossy.getRadius());
                __stmt.bindDouble(65, _tmpGlossy.getIntensity());
                final IconModel.Glyph _tmpGlyph = __entity.getOverlay();
                final String _tmp_7 = fontToString(_tmpGlyph.getTexture());
                __stmt.bindText(66, _tmp_7);
                __stmt.bindDouble(67, _tmpGlyph.getScale());
                __stmt.bindLong(68, _tmpGlyph.getRotation());
                __stmt.bindDouble(69, _tmpGlyph.getOpacity());
                __stmt.bindLong(70, _tmpGlyph.getColor());
            }
        };
        // Delete adapter. handle prepares this statement on the connection it receives, binds the
        // entity and steps it once.
        this.__deletionAdapterOfIconModel = new EntityDeleteOrUpdateAdapter<IconModel>() {
            @Override
            protected String createQuery() {
                // Matches on id only. An id that matches no row deletes nothing and raises no
                // error.
                return "DELETE FROM `icon_studio` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, IconModel entity) {
                bindValues(statement, entity);
            }

            protected void bindValues(SQLiteStatement __stmt, IconModel __entity) {
                // The sole parameter. Every other property of the model is ignored, so a model
                // that holds only the correct id is enough to remove the stored row.
                __stmt.bindLong(1, __entity.getId());
            }
        };
        this.__updateAdapterOfIconModel = new EntityDeleteOrUpdateAdapter<IconModel>() {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `icon_studio` SET `id` = ?,`name` = ?,`style` = ?,`rotateHorizontally` = ?,`rotateVertically` = ?,`updated_time` = ?,`wallpaper` = ?,`thumb_url` = ?,`server_id` = ?,`type` = ?,`icon_zip_url` = ?,`icon_zip_name` = ?,`background_scale` = ?,`background_strokeWidth` = ?,`background_radius` = ?,`background_shape` = ?,`background_rotate` = ?,`background_fill_color1` = ?,`background_fill_color2` = ?,`background_fill_opacity` = ?,`background_fill_colorType` = ?,`background_stroke_color1` = ?,`background_stroke_color2` = ?,`background_stroke_opacity` = ?,`background_stroke_colorType` = ?,`background_shadow_radius` = ?,`background_shadow_offsetX` = ?,`background_shadow_offsetY` = ?,`background_shadow_color` = ?,`background_shadow_opacity` = ?,`background_inner_shadow_radius` = ?,`background_inner_shadow_offsetX` = ?,`background_inner_shadow_offsetY` = ?,`background_inner_shadow_color` = ?,`background_inner_shadow_opacity` = ?,`foreground_strokeWidth` = ?,`foreground_offsetX` = ?,`foreground_offsetY` = ?,`foreground_scale` = ?,`foreground_rotate` = ?,`foreground_maxLetters` = ?,`foreground_fill_color1` = ?,`foreground_fill_color2` = ?,`foreground_fill_opacity` = ?,`foreground_fill_colorType` = ?,`foreground_stroke_color1` = ?,`foreground_stroke_color2` = ?,`foreground_stroke_opacity` = ?,`foreground_stroke_colorType` = ?,`foreground_shadow_radius` = ?,`foreground_shadow_offsetX` = ?,`foreground_shadow_offsetY` = ?,`foreground_shadow_color` = ?,`foreground_shadow_opacity` = ?,`foreground_long_shadow_radius` = ?,`foreground_long_shadow_angle` = ?,`foreground_long_shadow_color` = ?,`foreground_long_shadow_opacity` = ?,`ambient_angle` = ?,`ambient_radius` = ?,`ambient_intensity` = ?,`ambient_type` = ?,`glossy_light_angle` = ?,`glossy_light_radius` = ?,`glossy_light_intensity` = ?,`overlay_texture` = ?,`overlay_scale` = ?,`overlay_rotation` = ?,`overlay_opacity` = ?,`overlay_color` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, IconModel entity) {
                bindValues(statement, entity);
            }

            protected void bindValues(SQLiteStatement __stmt, IconModel __entity) {
                __stmt.bindLong(1, __entity.getId());
                if (__entity.getName() == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindText(2, __entity.getName());
                }
                __stmt.bindLong(3, __converters.a(__entity.getStyle()));
                __stmt.bindLong(4, __entity.getRotateHorizontally());
                __stmt.bindLong(5, __entity.getRotateVertically());
                __stmt.bindLong(6, __entity.getUpdatedTime());
                if (__entity.getWallpaper() == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindText(7, __entity.getWallpaper());
                }
                if (__entity.getThumbUrl() == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindText(8, __entity.getThumbUrl());
                }
                __stmt.bindLong(9, __entity.getServerId());
                final String _tmp = sourceToString(__entity.getType());
                __stmt.bindText(10, _tmp);
                if (__entity.getIconZipUrl() == null) {
                    __stmt.bindNull(11);
                } else {
                    __stmt.bindText(11, __entity.getIconZipUrl());
                }
                if (__entity.getIconZipName() == null) {
                    __stmt.bindNull(12);
                } else {
                    __stmt.bindText(12, __entity.getIconZipName());
                }
                final IconModel.IconBackground _tmpBackground = __entity.getBackground();
                __stmt.bindDouble(13, _tmpBackground.getScale());
                __stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
                __stmt.bindDouble(15, _tmpBackground.getRadius());
                final String _tmp_1 = shapeToString(_tmpBackground.getShape());
                __stmt.bindText(16, _tmp_1);
                __stmt.bindLong(17, _tmpBackground.getRotate());
                final IconModel.ColorTint _tmpBackground_fill = _tmpBackground.getFill();
                __stmt.bindLong(18, _tmpBackground_fill.getColor1());
                if (_tmpBackground_fill.getColor2() == null) {
                    __stmt.bindNull(19);
                } else {
                    __stmt.bindLong(19, _tmpBackground_fill.getColor2());
                }
                __stmt.bindDouble(20, _tmpBackground_fill.getOpacity());
                final String _tmp_2 = colorTypeToString(_tmpBackground_fill.getColorType());
                __stmt.bindText(21, _tmp_2);
                final IconModel.ColorTint _tmpBackground_stroke = _tmpBackground.getStroke();
                __stmt.bindLong(22, _tmpBackground_stroke.getColor1());
                if (_tmpBackground_stroke.getColor2() == null) {
                    __stmt.bindNull(23);
                } else {
                    __stmt.bindLong(23, _tmpBackground_stroke.getColor2());
                }
                __stmt.bindDouble(24, _tmpBackground_stroke.getOpacity());
                final String _tmp_3 = colorTypeToString(_tmpBackground_stroke.getColorType());
                __stmt.bindText(25, _tmp_3);
                final IconModel.ShadowSpec _tmpBackground_shadow = _tmpBackground.getShadow();
                __stmt.bindDouble(26, _tmpBackground_shadow.getRadius());
                __stmt.bindDouble(27, _tmpBackground_shadow.getOffsetX());
                __stmt.bindDouble(28, _tmpBackground_shadow.getOffsetY());
                __stmt.bindLong(29, _tmpBackground_shadow.getColor());
                __stmt.bindDouble(30, _tmpBackground_shadow.getOpacity());
                final IconModel.ShadowSpec _tmpBackground_innerShadow = _tmpBackground.getInnerShadow();
                __stmt.bindDouble(31, _tmpBackground_innerShadow.getRadius());
                __stmt.bindDouble(32, _tmpBackground_innerShadow.getOffsetX());
                __stmt.bindDouble(33, _tmpBackground_innerShadow.getOffsetY());
                __stmt.bindLong(34, _tmpBackground_innerShadow.getColor());
                __stmt.bindDouble(35, _tmpBackground_innerShadow.getOpacity());
                final IconModel.IconForeground _tmpForeground = __entity.getForeground();
                __stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
                __stmt.bindDouble(37, _tmpForeground.getOffsetX());
                __stmt.bindDouble(38, _tmpForeground.getOffsetY());
                __stmt.bindDouble(39, _tmpForeground.getScale());
                __stmt.bindLong(40, _tmpForeground.getRotate());
                __stmt.bindLong(41, _tmpForeground.getMaxLetters());
                final IconModel.ColorTint _tmpForeground_fill = _tmpForeground.getFill();
                __stmt.bindLong(42, _tmpForeground_fill.getColor1());
                if (_tmpForeground_fill.getColor2() == null) {
                    __stmt.bindNull(43);
                } else {
                    __stmt.bindLong(43, _tmpForeground_fill.getColor2());
                }
                __stmt.bindDouble(44, _tmpForeground_fill.getOpacity());
                final String _tmp_4 = colorTypeToString(_tmpForeground_fill.getColorType());
                __stmt.bindText(45, _tmp_4);
                final IconModel.ColorTint _tmpForeground_stroke = _tmpForeground.getStroke();
                __stmt.bindLong(46, _tmpForeground_stroke.getColor1());
                if (_tmpForeground_stroke.getColor2() == null) {
                    __stmt.bindNull(47);
                } else {
                    __stmt.bindLong(47, _tmpForeground_stroke.getColor2());
                }
                __stmt.bindDouble(48, _tmpForeground_stroke.getOpacity());
                final String _tmp_5 = colorTypeToString(_tmpForeground_stroke.getColorType());
                __stmt.bindText(49, _tmp_5);
                final IconModel.ShadowSpec _tmpForeground_shadow = _tmpForeground.getShadow();
                __stmt.bindDouble(50, _tmpForeground_shadow.getRadius());
                __stmt.bindDouble(51, _tmpForeground_shadow.getOffsetX());
                __stmt.bindDouble(52, _tmpForeground_shadow.getOffsetY());
                __stmt.bindLong(53, _tmpForeground_shadow.getColor());
                __stmt.bindDouble(54, _tmpForeground_shadow.getOpacity());
                final IconModel.LongShadowStyle _tmpForeground_longShadow = _tmpForeground.getLongShadow();
                __stmt.bindDouble(55, _tmpForeground_longShadow.getRadius());
                __stmt.bindLong(56, _tmpForeground_longShadow.getAngle());
                __stmt.bindLong(57, _tmpForeground_longShadow.getColor());
                __stmt.bindDouble(58, _tmpForeground_longShadow.getOpacity());
                final IconModel.AmbientLight _tmpAmbient = __entity.getAmbient();
                __stmt.bindLong(59, _tmpAmbient.getAngle());
                __stmt.bindDouble(60, _tmpAmbient.getRadius());
                __stmt.bindDouble(61, _tmpAmbient.getIntensity());
                final String _tmp_6 = layoutTypeToString(_tmpAmbient.getType());
                __stmt.bindText(62, _tmp_6);
                final IconModel.GlossyLight _tmpGlossy = __entity.getGlossyLight();
                __stmt.bindLong(63, _tmpGlossy.getAngle());
                __stmt.bindDouble(64, _tmpGlossy.getRadius());
                __stmt.bindDouble(65, _tmpGlossy.getIntensity());
                final IconModel.Glyph _tmpGlyph = __entity.getOverlay();
                final String _tmp_7 = fontToString(_tmpGlyph.getTexture());
                __stmt.bindText(66, _tmp_7);
                __stmt.bindDouble(67, _tmpGlyph.getScale());
                __stmt.bindLong(68, _tmpGlyph.getRotation());
                __stmt.bindDouble(69, _tmpGlyph.getOpacity());
                __stmt.bindLong(70, _tmpGlyph.getColor());
                __stmt.bindLong(71, __entity.getId());
            }
        };
    }

    /**
     * Turns an ambient LayoutType into the text stored in ambient_type. stringToLayoutType must
     * accept every string returned here, or a stored row could not be read back.
     */
    private String layoutTypeToString(IconModel.LayoutType _value) {
        // A switch on a null enum throws NullPointerException before any case is tested, so a null
        // ambient type fails here rather than binding NULL.
        switch (_value) {
            case LINEAR:
                return "LINEAR";
            case RADIO:
                return "RADIO";
            // Reached only by a LayoutType constant without a case above. Such a value stops the
            // write with IllegalArgumentException instead of storing text that no reader accepts.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of layoutTypeToString, used by every reader for ambient_type. Matching is exact and
     * case-sensitive: "linear" is rejected with IllegalArgumentException, which aborts the whole
     * read. In the list readers, that means one bad row fails the entire list.
     */
    private IconModel.LayoutType stringToLayoutType(String _value) {
        // A switch on a null String throws NullPointerException, so a null argument never reaches
        // the default branch.
        switch (_value) {
            case "LINEAR":
                return IconModel.LayoutType.LINEAR;
            case "RADIO":
                return IconModel.LayoutType.RADIO;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Writes a ColorType as its constant name. It is used for four columns: background fill,
     * background stroke, foreground fill and foreground stroke.
     */
    private String colorTypeToString(IconModel.ColorType _value) {
        switch (_value) {
            case FIXED_COLOR:
                return "FIXED_COLOR";
            case APP_COLOR:
                return "APP_COLOR";
            // Any ColorType without a case here throws, so the write fails as a whole rather than
            // storing a partial row.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Rebuilds a ColorType from colorType text. It is called four times per row, once for each
     * ColorTint, and any unmatched text aborts the read with IllegalArgumentException.
     */
    private IconModel.ColorType stringToColorType(String _value) {
        switch (_value) {
            case "FIXED_COLOR":
                return IconModel.ColorType.FIXED_COLOR;
            case "APP_COLOR":
                return IconModel.ColorType.APP_COLOR;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Writes the background shape as its constant name. The five cases here must stay in step with
     * the five in stringToShape.
     */
    private String shapeToString(IconModel.IconShape _value) {
        switch (_value) {
            case SQUARE:
                return "SQUARE";
            case ROUND_SQUARE:
                return "ROUND_SQUARE";
            case OVAL:
                return "OVAL";
            case IOS:
                return "IOS";
            case SAMSUNG:
                return "SAMSUNG";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reads background_shape back into an IconShape. An unknown or differently cased name throws
     * IllegalArgumentException, for example "oval" instead of "OVAL".
     */
    private IconModel.IconShape stringToShape(String _value) {
        switch (_value) {
            case "SQUARE":
                return IconModel.IconShape.SQUARE;
            case "ROUND_SQUARE":
                return IconModel.IconShape.ROUND_SQUARE;
            case "OVAL":
                return IconModel.IconShape.OVAL;
            case "IOS":
                return IconModel.IconShape.IOS;
            case "SAMSUNG":
                return IconModel.IconShape.SAMSUNG;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Writes the overlay texture as its constant name, T1 through T50. There is one case per
     * constant, and each returns exactly the constant's own name.
     */
    private String fontToString(IconModel.FontType _value) {
        switch (_value) {
            case T1:
                return "T1";
            case T2:
                return "T2";
            case T3:
                return "T3";
            case T4:
                return "T4";
            case T5:
                return "T5";
            case T6:
                return "T6";
            case T7:
                return "T7";
            case T8:
                return "T8";
            case T9:
                return "T9";
            case T10:
                return "T10";
            case T11:
                return "T11";
            case T12:
                return "T12";
            case T13:
                return "T13";
            case T14:
                return "T14";
            case T15:
                return "T15";
            case T16:
                return "T16";
            case T17:
                return "T17";
            case T18:
                return "T18";
            case T19:
                return "T19";
            case T20:
                return "T20";
            case T21:
                return "T21";
            case T22:
                return "T22";
            case T23:
                return "T23";
            case T24:
                return "T24";
            case T25:
                return "T25";
            case T26:
                return "T26";
            case T27:
                return "T27";
            case T28:
                return "T28";
            case T29:
                return "T29";
            case T30:
                return "T30";
            case T31:
                return "T31";
            case T32:
                return "T32";
            case T33:
                return "T33";
            case T34:
                return "T34";
            case T35:
                return "T35";
            case T36:
                return "T36";
            case T37:
                return "T37";
            case T38:
                return "T38";
            case T39:
                return "T39";
            case T40:
                return "T40";
            case T41:
                return "T41";
            case T42:
                return "T42";
            case T43:
                return "T43";
            case T44:
                return "T44";
            case T45:
                return "T45";
            case T46:
                return "T46";
            case T47:
                return "T47";
            case T48:
                return "T48";
            case T49:
                return "T49";
            case T50:
                return "T50";
            // Only a FontType constant outside T1 to T50 reaches this branch.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reads overlay_texture back into a FontType by exact name. For example, "T7" yields T7, while
     * "t7" or "T51" throws IllegalArgumentException.
     */
    private IconModel.FontType stringToFont(String _value) {
        switch (_value) {
            case "T1":
                return IconModel.FontType.T1;
            case "T2":
                return IconModel.FontType.T2;
            case "T3":
                return IconModel.FontType.T3;
            case "T4":
                return IconModel.FontType.T4;
            case "T5":
                return IconModel.FontType.T5;
            case "T6":
                return IconModel.FontType.T6;
            case "T7":
                return IconModel.FontType.T7;
            case "T8":
                return IconModel.FontType.T8;
            case "T9":
                return IconModel.FontType.T9;
            case "T10":
                return IconModel.FontType.T10;
            case "T11":
                return IconModel.FontType.T11;
            case "T12":
                return IconModel.FontType.T12;
            case "T13":
                return IconModel.FontType.T13;
            case "T14":
                return IconModel.FontType.T14;
            case "T15":
                return IconModel.FontType.T15;
            case "T16":
                return IconModel.FontType.T16;
            case "T17":
                return IconModel.FontType.T17;
            case "T18":
                return IconModel.FontType.T18;
            case "T19":
                return IconModel.FontType.T19;
            case "T20":
                return IconModel.FontType.T20;
            case "T21":
                return IconModel.FontType.T21;
            case "T22":
                return IconModel.FontType.T22;
            case "T23":
                return IconModel.FontType.T23;
            case "T24":
                return IconModel.FontType.T24;
            case "T25":
                return IconModel.FontType.T25;
            case "T26":
                return IconModel.FontType.T26;
            case "T27":
                return IconModel.FontType.T27;
            case "T28":
                return IconModel.FontType.T28;
            case "T29":
                return IconModel.FontType.T29;
            case "T30":
                return IconModel.FontType.T30;
            case "T31":
                return IconModel.FontType.T31;
            case "T32":
                return IconModel.FontType.T32;
            case "T33":
                return IconModel.FontType.T33;
            case "T34":
                return IconModel.FontType.T34;
            case "T35":
                return IconModel.FontType.T35;
            case "T36":
                return IconModel.FontType.T36;
            case "T37":
                return IconModel.FontType.T37;
            case "T38":
                return IconModel.FontType.T38;
            case "T39":
                return IconModel.FontType.T39;
            case "T40":
                return IconModel.FontType.T40;
            case "T41":
                return IconModel.FontType.T41;
            case "T42":
                return IconModel.FontType.T42;
            case "T43":
                return IconModel.FontType.T43;
            case "T44":
                return IconModel.FontType.T44;
            case "T45":
                return IconModel.FontType.T45;
            case "T46":
                return IconModel.FontType.T46;
            case "T47":
                return IconModel.FontType.T47;
            case "T48":
                return IconModel.FontType.T48;
            case "T49":
                return IconModel.FontType.T49;
            case "T50":
                return IconModel.FontType.T50;
            // Rejects any stored texture name outside T1 to T50, which aborts the read of the
            // whole row.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Writes the icon's source as LOCAL or SERVER into the type column. getServerIcon's SQL
     * compares against the SERVER text directly.
     */
    private String sourceToString(IconModel.IconSource _value) {
        switch (_value) {
            case LOCAL:
                return "LOCAL";
            case SERVER:
                return "SERVER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reads the type column back into an IconSource. Every reader calls it for every row, so a
     * single unexpected value makes that read fail.
     */
    private IconModel.IconSource stringToSource(String _value) {
        switch (_value) {
            case "LOCAL":
                return IconModel.IconSource.LOCAL;
            case "SERVER":
                return IconModel.IconSource.SERVER;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Reports an empty list of converter classes. The one converter this DAO uses is created
     * directly in its own field.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public long insertCategory(IconModel model) {
        // Runs insertIcon through performBlocking on a writable connection inside a transaction
        // and waits for it on the calling thread. The boxed Long row id from the lambda is unboxed
        // into the long return value.
        return (long)DBUtil.performBlocking(__db, false, true, (SQLiteConnection it) -> {
            return insertIcon(model,it);
        });
    }

    @Override
    public IconModel getRecord(int id) {
        // Blocking single-row read by id on a read-only connection inside a transaction. It
        // returns null when no row has that id and, unlike the list methods, does not require the
        // id to be positive.
        return (IconModel)DBUtil.performBlocking(__db, true, true, (SQLiteConnection it) -> {
            return findIconById(id,it);
        });
    }

    @Override
    public List getCategoriesBlocking() {
        // Blocking read of every positive-id row, newest first, on a read-only connection without
        // a transaction. The whole list is built before the call returns.
        return (List)DBUtil.performBlocking(__db, true, false, (SQLiteConnection it) -> {
            return getAllIcons(it);
        });
    }

    /** The same rows and order as getCategoriesBlocking, read off the caller's thread. */
    @Override
    public Object getCategories(Continuation continuation) {
        // The Object return type follows the Kotlin suspend convention. The value returned here
        // may be a suspension marker rather than the list, and the list itself arrives through the
        // continuation.
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            return getAllIcons(it);
        }, continuation);
    }

    @Override
    public Object getCategoryById(int categoryId, Continuation continuation) {
        // Looks up an icon by server id rather than by local id, limited to rows whose type is
        // SERVER. The continuation receives null when none match.
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            return getServerIcon(categoryId,it);
        }, continuation);
    }

    @Override
    public Object getCategoryCount(Continuation continuation) {
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            // COUNT over the positive-id rows. COUNT always yields exactly one row and never NULL,
            // so the result is a count: 0 for an empty table, or 2 for a table holding ids 1, 2
            // and -1.
            final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0";
            final SQLiteStatement _stmt = it.prepare(_sql);
            try {
                final Integer _result;
                // step returns true when a row is available. For this aggregate query, that row is
                // the single count row.
                if (_stmt.step()) {
                    final Integer _tmp;
                    // Column 0 is the only column the query returns, the COUNT value.
                    if (_stmt.isNull(0)) {
                        _tmp = null;
                    } else {
                        // The long count is narrowed to int, which is exact for any count up to
                        // 2147483647.
                        _tmp = (int) (_stmt.getLong(0));
                    }
                    _result = _tmp;
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the prepared statement even when stepping or reading
                // throws.
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object findCategoryByName(String name, Continuation continuation) {
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            // Counts positive-id rows whose name equals the argument. The result is the number of
            // matches: 0 means no such name is stored, and a value above 1 means several rows
            // share it.
            final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = ?";
            final SQLiteStatement _stmt = it.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null name binds NULL, and name = NULL is never true in SQL. A null argument
                // therefore counts 0, even when rows with a NULL name exist.
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                final Integer _result;
                if (_stmt.step()) {
                    final Integer _tmp;
                    if (_stmt.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(0));
                    }
                    _result = _tmp;
                } else {
                    _result = null;
                }
                // The count resumes the caller's continuation as a boxed Integer.
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object moveCategory(int limit, int offset, Continuation continuation) {
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            // Returns one page of the ordering getAllIcons uses: at most limit rows after skipping
            // offset rows. getIconsPage does the SQL and the row mapping.
            return getIconsPage(limit,offset,it);
        }, continuation);
    }

    @Override
    public Object updateCategory(IconModel model, Continuation continuation) {
        return DBUtil.performSuspending(__db, false, true, (SQLiteConnection it) -> {
            return deleteIcon(model,it);
        }, continuation);
    }

    @Override
    public Object deleteCategory(int categoryId, Continuation continuation) {
        return DBUtil.performSuspending(__db, true, false, (SQLiteConnection it) -> {
            return getIconById(categoryId,it);
        }, continuation);
    }

    /**
     * Deletes every row whose id appears in categoryIds and resumes with Unit.INSTANCE. Ids that match no
     * row are ignored, and duplicates in the list delete the same row once.
     */
    @Override
    public Object saveCategories(List categoryIds, Continuation continuation) {
        // The statement text depends on the list size, so it is built before the lambda runs. For
        // three ids the SQL becomes DELETE FROM icon_studio WHERE id in (?,?,?).
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM icon_studio WHERE id in (");
        // The size is read once here, and the loop in the lambda binds one value per element. Both
        // must see the same number of elements.
        final int _inputSize = categoryIds.size();
        // appendPlaceholders writes the given count of question marks separated by commas. With a
        // count of 0 nothing is written, and SQLite accepts the empty parentheses as an empty set,
        // so nothing is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Runs on a writable connection inside a transaction, so the delete of every listed id is
        // applied as a single unit.
        return DBUtil.performSuspending(__db, false, true, (SQLiteConnection it) -> {
            final SQLiteStatement _stmt = it.prepare(_sql);
            try {
                int _argIndex = 1;
                // Binds each element at the next index, starting from 1, in list order.
                for (Object _element : categoryIds) {
                    // Each element must be an Integer or null. Any other type throws
                    // ClassCastException before the statement is stepped.
                    final Integer _item = (Integer) _element;
                    // A null element binds NULL, which id in (...) never matches, so that element
                    // deletes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // A single step executes the DELETE. The number of rows it removed is not read.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    private Long insertIcon(final IconModel icon,final SQLiteConnection it) {
        // insertAndReturnId prepares the REPLACE statement on this connection, binds the model,
        // steps once and returns the id of the row written. A model passed in with id 0 thereby
        // reveals the id SQLite assigned.
        return __insertionAdapterOfIconModel.insertAndReturnId(it,icon);
    }

    /**
     * Removes at most one row, the one whose id equals the model's id. Returns Unit.INSTANCE only so that
     * the lambda yields a value.
     */
    private Unit deleteIcon(final IconModel icon,final SQLiteConnection it) {
        // handle returns the number of rows the DELETE changed. That count is dropped here, so
        // callers cannot tell whether a row existed.
        __deletionAdapterOfIconModel.handle(it,icon);
        return Unit.INSTANCE;
    }

    /**
     * Reads at most one row, matched by exact id, into a fully built IconModel, or returns null
     * when step finds no row. Stored enum text that matches no constant throws
     * IllegalArgumentException, so the read fails rather than returning a partial model.
     */
    private IconModel findIconById(final int id,final SQLiteConnection it) {
        // There is no id > 0 condition here, so a row stored with a negative id is still found by
        // direct lookup.
        final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
        final SQLiteStatement _stmt = it.prepare(_sql);
        try {
            int _argIndex = 1;
            // The int id is widened to long and bound as the only parameter.
            _stmt.bindLong(_argIndex, id);
            // Column positions are looked up by name once, before stepping, so the mapping does
            // not depend on the physical column order SELECT * returns. A missing column throws
            // here, before any row is read.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // Declared final and assigned on both branches, so the compiler checks that every path
            // produces either a model or null.
            final IconModel _result;
            // A single step. At most one row is consumed, even if several rows carried the same
            // id.
            if (_stmt.step()) {
                final int _tmpId;
                // The id is read as long and cast to int, the type IconModel holds.
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                // Nullable text columns are tested with isNull first, so a stored NULL becomes a
                // Java null instead of going through getText.
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final int _tmpStyleId;
                _tmpStyleId = (int) (_stmt.getLong(_cursorIndexOfStyle));
                // The style integer goes back through the shared converter, and the IconRenderer
                // it returns goes straight into the model.
                final IconRenderer _tmpStyle = __converters.b(_tmpStyleId);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                // updated_time stays a long with no cast, so large timestamps keep every digit.
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconModel.IconSource _tmpType;
                final String _tmp;
                // type is read without an isNull check. Its text goes straight to stringToSource,
                // which accepts only LOCAL or SERVER.
                _tmp = _stmt.getText(_cursorIndexOfType);
                _tmpType = stringToSource(_tmp);
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final float _tmpBackgroundScale;
                // Real columns come back as double and are narrowed to float. Values written from
                // floats return exactly, while a double stored by other code may be rounded to the
                // nearest float.
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconModel.IconShape _tmpBackgroundShape;
                final String _tmp_1;
                _tmp_1 = _stmt.getText(_cursorIndexOfBackgroundShape);
                // stringToShape rebuilds the shape from its stored name, and an unknown name stops
                // the read.
                _tmpBackgroundShape = stringToShape(_tmp_1);
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final Integer _tmpBackgroundFillColor1;
                // color1 is read without an isNull check and boxed into the Integer the ColorTint
                // constructor takes.
                _tmpBackgroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpBackgroundFillColor2;
                // color2 is the only nullable color: NULL maps to a null Integer, mirroring the
                // bindNull on write.
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpBackgroundFillColor2 = null;
                } else {
                    _tmpBackgroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpBackgroundFillOpacity;
                _tmpBackgroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final IconModel.ColorType _tmpBackgroundFillColorType;
                final String _tmp_2;
                _tmp_2 = _stmt.getText(_cursorIndexOfBackgroundFillColorType);
                _tmpBackgroundFillColorType = stringToColorType(_tmp_2);
                final IconModel.ColorTint _tmpBackgroundFill;
                // Argument order is color1, color2, opacity, colorType, the same order as the four
                // columns that hold them.
                _tmpBackgroundFill = new IconModel.ColorTint(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
                final Integer _tmpBackgroundStrokeColor1;
                _tmpBackgroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpBackgroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpBackgroundStrokeColor2 = null;
                } else {
                    _tmpBackgroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpBackgroundStrokeOpacity;
                _tmpBackgroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final IconModel.ColorType _tmpBackgroundStrokeColorType;
                final String _tmp_3;
                _tmp_3 = _stmt.getText(_cursorIndexOfBackgroundStrokeColorType);
                _tmpBackgroundStrokeColorType = stringToColorType(_tmp_3);
                final IconModel.ColorTint _tmpBackgroundStroke;
                // The background stroke uses the same ColorTint layout as the fill, read from the
                // stroke columns.
                _tmpBackgroundStroke = new IconModel.ColorTint(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
                final float _tmpBackgroundShadowRadius;
                _tmpBackgroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpBackgroundShadowOffsetX;
                _tmpBackgroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpBackgroundShadowOffsetY;
                _tmpBackgroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final Integer _tmpBackgroundShadowColor;
                _tmpBackgroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpBackgroundShadowOpacity;
                _tmpBackgroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundShadow;
                // ShadowSpec arguments are radius, offsetX, offsetY, color, opacity, matching the
                // column order.
                _tmpBackgroundShadow = new IconModel.ShadowSpec(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
                final float _tmpBackgroundInnerShadowRadius;
                _tmpBackgroundInnerShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpBackgroundInnerShadowOffsetX;
                _tmpBackgroundInnerShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpBackgroundInnerShadowOffsetY;
                _tmpBackgroundInnerShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final Integer _tmpBackgroundInnerShadowColor;
                _tmpBackgroundInnerShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpBackgroundInnerShadowOpacity;
                _tmpBackgroundInnerShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundInnerShadow;
                // The inner shadow is a second ShadowSpec built from its own five columns.
                _tmpBackgroundInnerShadow = new IconModel.ShadowSpec(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
                final IconModel.IconBackground _tmpBackground;
                // IconBackground takes its four nested parts first and its scalars after: fill,
                // stroke, shadow, innerShadow, then scale, strokeWidth, radius, shape, rotate.
                // This is not the order in which the columns appear in the table.
                _tmpBackground = new IconModel.IconBackground(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final float _tmpForegroundStrokeWidth;
                _tmpForegroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpForegroundOffsetX;
                _tmpForegroundOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpForegroundOffsetY;
                _tmpForegroundOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpForegroundScale;
                _tmpForegroundScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpForegroundRotate;
                _tmpForegroundRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpForegroundMaxLetters;
                // maxLetters is an integer column narrowed to int.
                _tmpForegroundMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final Integer _tmpForegroundFillColor1;
                _tmpForegroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpForegroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpForegroundFillColor2 = null;
                } else {
                    _tmpForegroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpForegroundFillOpacity;
                _tmpForegroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final IconModel.ColorType _tmpForegroundFillColorType;
                final String _tmp_4;
                _tmp_4 = _stmt.getText(_cursorIndexOfForegroundFillColorType);
                _tmpForegroundFillColorType = stringToColorType(_tmp_4);
                final IconModel.ColorTint _tmpForegroundFill;
                _tmpForegroundFill = new IconModel.ColorTint(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
                final Integer _tmpForegroundStrokeColor1;
                _tmpForegroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpForegroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpForegroundStrokeColor2 = null;
                } else {
                    _tmpForegroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpForegroundStrokeOpacity;
                _tmpForegroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final IconModel.ColorType _tmpForegroundStrokeColorType;
                final String _tmp_5;
                _tmp_5 = _stmt.getText(_cursorIndexOfForegroundStrokeColorType);
                _tmpForegroundStrokeColorType = stringToColorType(_tmp_5);
                final IconModel.ColorTint _tmpForegroundStroke;
                _tmpForegroundStroke = new IconModel.ColorTint(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
                final float _tmpForegroundShadowRadius;
                _tmpForegroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpForegroundShadowOffsetX;
                _tmpForegroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpForegroundShadowOffsetY;
                _tmpForegroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final Integer _tmpForegroundShadowColor;
                _tmpForegroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpForegroundShadowOpacity;
                _tmpForegroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                final IconModel.ShadowSpec _tmpForegroundShadow;
                _tmpForegroundShadow = new IconModel.ShadowSpec(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
                final float _tmpForegroundLongShadowRadius;
                _tmpForegroundLongShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpForegroundLongShadowAngle;
                _tmpForegroundLongShadowAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final Integer _tmpForegroundLongShadowColor;
                _tmpForegroundLongShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpForegroundLongShadowOpacity;
                _tmpForegroundLongShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                final IconModel.LongShadowStyle _tmpForegroundLongShadow;
                // LongShadowStyle arguments are radius, angle, color, opacity.
                _tmpForegroundLongShadow = new IconModel.LongShadowStyle(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
                final IconModel.IconForeground _tmpForeground;
                // IconForeground takes fill, stroke and shadow, then strokeWidth, offsetX,
                // offsetY, scale, rotate and maxLetters, and the long shadow last, although its
                // columns precede none of the scalars in the table.
                _tmpForeground = new IconModel.IconForeground(_tmpForegroundFill,_tmpForegroundStroke,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
                final int _tmpAmbientAngle;
                _tmpAmbientAngle = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpAmbientRadius;
                _tmpAmbientRadius = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpAmbientIntensity;
                _tmpAmbientIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final IconModel.LayoutType _tmpAmbientType;
                final String _tmp_6;
                _tmp_6 = _stmt.getText(_cursorIndexOfAmbientType);
                // The ambient type is rebuilt by name through stringToLayoutType, which accepts
                // only LINEAR or RADIO.
                _tmpAmbientType = stringToLayoutType(_tmp_6);
                final IconModel.AmbientLight _tmpAmbient;
                // AmbientLight arguments are angle, radius, intensity, type.
                _tmpAmbient = new IconModel.AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
                final int _tmpGlossyLightAngle;
                _tmpGlossyLightAngle = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpGlossyLightRadius;
                _tmpGlossyLightRadius = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpGlossyLightIntensity;
                _tmpGlossyLightIntensity = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                final IconModel.GlossyLight _tmpGlossy;
                // GlossyLight is built from angle, radius and intensity alone.
                _tmpGlossy = new IconModel.GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
                final IconModel.FontType _tmpOverlayTexture;
                final String _tmp_7;
                _tmp_7 = _stmt.getText(_cursorIndexOfOverlayTexture);
                // The overlay texture is rebuilt by FontType name, and the glyph built next is
                // stored in the model as its overlay part.
                _tmpOverlayTexture = stringToFont(_tmp_7);
                final float _tmpOverlayScale;
                _tmpOverlayScale = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpOverlayRotation;
                _tmpOverlayRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOverlayOpacity;
                _tmpOverlayOpacity = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final Integer _tmpOverlayColor;
                _tmpOverlayColor = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                final IconModel.Glyph _tmpGlyph;
                // Glyph arguments are texture, scale, rotation, opacity, color.
                _tmpGlyph = new IconModel.Glyph(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
                // The IconModel constructor order differs from the table order. It takes id, name,
                // style, the two rotate flags, the nested background, foreground, ambient and
                // glossy parts, the updated time, the overlay glyph, then wallpaper, thumbnail
                // URL, server id, type and the two zip fields. Swapping two arguments of the same
                // type here would still compile and would mix up fields.
                _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpGlyph,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            } else {
                // No row for the id: the caller receives null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            // The statement is closed whether a model, null or an exception comes out of the try
            // block.
            _stmt.close();
        }
    }

    /**
     * Same SELECT by id and same column-to-model mapping as findIconById. It returns the first
     * matching row as an IconModel, or null.
     */
    private IconModel getIconById(final int id,final SQLiteConnection it) {
        // Exact id match with no positivity filter, so any stored id can be fetched.
        final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
        final SQLiteStatement _stmt = it.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // All seventy column indices are resolved before the first step. The per-row code
            // below then reads by index only.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            final IconModel _result;
            // A false step means there is no row. Nothing is read, and null is returned.
            if (_stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final int _tmpStyleId;
                _tmpStyleId = (int) (_stmt.getLong(_cursorIndexOfStyle));
                // Rebuilds the IconRenderer from the style integer through the same shared
                // converter the insert used.
                final IconRenderer _tmpStyle = __converters.b(_tmpStyleId);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                // server_id narrowed to int. It is read regardless of whether the type is LOCAL or
                // SERVER.
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconModel.IconSource _tmpType;
                final String _tmp;
                _tmp = _stmt.getText(_cursorIndexOfType);
                // An unknown type text throws here, before any background or foreground object is
                // built.
                _tmpType = stringToSource(_tmp);
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconModel.IconShape _tmpBackgroundShape;
                final String _tmp_1;
                _tmp_1 = _stmt.getText(_cursorIndexOfBackgroundShape);
                _tmpBackgroundShape = stringToShape(_tmp_1);
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final Integer _tmpBackgroundFillColor1;
                _tmpBackgroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpBackgroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpBackgroundFillColor2 = null;
                } else {
                    // A stored color2 of -16777216 comes back as Integer -16777216, and a NULL
                    // comes back as null, never 0.
                    _tmpBackgroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpBackgroundFillOpacity;
                _tmpBackgroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final IconModel.ColorType _tmpBackgroundFillColorType;
                final String _tmp_2;
                _tmp_2 = _stmt.getText(_cursorIndexOfBackgroundFillColorType);
                _tmpBackgroundFillColorType = stringToColorType(_tmp_2);
                final IconModel.ColorTint _tmpBackgroundFill;
                _tmpBackgroundFill = new IconModel.ColorTint(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
                final Integer _tmpBackgroundStrokeColor1;
                _tmpBackgroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpBackgroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpBackgroundStrokeColor2 = null;
                } else {
                    _tmpBackgroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpBackgroundStrokeOpacity;
                _tmpBackgroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final IconModel.ColorType _tmpBackgroundStrokeColorType;
                final String _tmp_3;
                _tmp_3 = _stmt.getText(_cursorIndexOfBackgroundStrokeColorType);
                _tmpBackgroundStrokeColorType = stringToColorType(_tmp_3);
                final IconModel.ColorTint _tmpBackgroundStroke;
                // The background stroke tint is assembled in the same argument order as the fill
                // tint.
                _tmpBackgroundStroke = new IconModel.ColorTint(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
                final float _tmpBackgroundShadowRadius;
                _tmpBackgroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpBackgroundShadowOffsetX;
                _tmpBackgroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpBackgroundShadowOffsetY;
                _tmpBackgroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final Integer _tmpBackgroundShadowColor;
                _tmpBackgroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpBackgroundShadowOpacity;
                _tmpBackgroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundShadow;
                _tmpBackgroundShadow = new IconModel.ShadowSpec(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
                final float _tmpBackgroundInnerShadowRadius;
                _tmpBackgroundInnerShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpBackgroundInnerShadowOffsetX;
                _tmpBackgroundInnerShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpBackgroundInnerShadowOffsetY;
                _tmpBackgroundInnerShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final Integer _tmpBackgroundInnerShadowColor;
                _tmpBackgroundInnerShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpBackgroundInnerShadowOpacity;
                _tmpBackgroundInnerShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundInnerShadow;
                _tmpBackgroundInnerShadow = new IconModel.ShadowSpec(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
                final IconModel.IconBackground _tmpBackground;
                // The background is complete only after both tints and both shadows exist, which
                // is why those four are built first.
                _tmpBackground = new IconModel.IconBackground(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final float _tmpForegroundStrokeWidth;
                _tmpForegroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpForegroundOffsetX;
                _tmpForegroundOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpForegroundOffsetY;
                _tmpForegroundOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpForegroundScale;
                _tmpForegroundScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpForegroundRotate;
                _tmpForegroundRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpForegroundMaxLetters;
                _tmpForegroundMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final Integer _tmpForegroundFillColor1;
                _tmpForegroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpForegroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpForegroundFillColor2 = null;
                } else {
                    _tmpForegroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpForegroundFillOpacity;
                _tmpForegroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final IconModel.ColorType _tmpForegroundFillColorType;
                final String _tmp_4;
                _tmp_4 = _stmt.getText(_cursorIndexOfForegroundFillColorType);
                _tmpForegroundFillColorType = stringToColorType(_tmp_4);
                final IconModel.ColorTint _tmpForegroundFill;
                _tmpForegroundFill = new IconModel.ColorTint(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
                final Integer _tmpForegroundStrokeColor1;
                _tmpForegroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpForegroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpForegroundStrokeColor2 = null;
                } else {
                    _tmpForegroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpForegroundStrokeOpacity;
                _tmpForegroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final IconModel.ColorType _tmpForegroundStrokeColorType;
                final String _tmp_5;
                _tmp_5 = _stmt.getText(_cursorIndexOfForegroundStrokeColorType);
                _tmpForegroundStrokeColorType = stringToColorType(_tmp_5);
                final IconModel.ColorTint _tmpForegroundStroke;
                // The foreground stroke tint takes its color2 as null when the column holds NULL.
                _tmpForegroundStroke = new IconModel.ColorTint(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
                final float _tmpForegroundShadowRadius;
                _tmpForegroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpForegroundShadowOffsetX;
                _tmpForegroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpForegroundShadowOffsetY;
                _tmpForegroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final Integer _tmpForegroundShadowColor;
                _tmpForegroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpForegroundShadowOpacity;
                _tmpForegroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                final IconModel.ShadowSpec _tmpForegroundShadow;
                _tmpForegroundShadow = new IconModel.ShadowSpec(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
                final float _tmpForegroundLongShadowRadius;
                _tmpForegroundLongShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpForegroundLongShadowAngle;
                _tmpForegroundLongShadowAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final Integer _tmpForegroundLongShadowColor;
                _tmpForegroundLongShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpForegroundLongShadowOpacity;
                _tmpForegroundLongShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                final IconModel.LongShadowStyle _tmpForegroundLongShadow;
                _tmpForegroundLongShadow = new IconModel.LongShadowStyle(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
                final IconModel.IconForeground _tmpForeground;
                // The foreground is assembled only after its fill, stroke, shadow and long shadow
                // have been built from their columns.
                _tmpForeground = new IconModel.IconForeground(_tmpForegroundFill,_tmpForegroundStroke,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
                final int _tmpAmbientAngle;
                _tmpAmbientAngle = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpAmbientRadius;
                _tmpAmbientRadius = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpAmbientIntensity;
                _tmpAmbientIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final IconModel.LayoutType _tmpAmbientType;
                final String _tmp_6;
                _tmp_6 = _stmt.getText(_cursorIndexOfAmbientType);
                _tmpAmbientType = stringToLayoutType(_tmp_6);
                final IconModel.AmbientLight _tmpAmbient;
                // The ambient light is finished here; glossy light and overlay follow.
                _tmpAmbient = new IconModel.AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
                final int _tmpGlossyLightAngle;
                _tmpGlossyLightAngle = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpGlossyLightRadius;
                _tmpGlossyLightRadius = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpGlossyLightIntensity;
                _tmpGlossyLightIntensity = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                final IconModel.GlossyLight _tmpGlossy;
                _tmpGlossy = new IconModel.GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
                final IconModel.FontType _tmpOverlayTexture;
                final String _tmp_7;
                _tmp_7 = _stmt.getText(_cursorIndexOfOverlayTexture);
                // An unknown overlay texture name aborts the read here, after every other part has
                // already been built.
                _tmpOverlayTexture = stringToFont(_tmp_7);
                final float _tmpOverlayScale;
                _tmpOverlayScale = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpOverlayRotation;
                _tmpOverlayRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOverlayOpacity;
                _tmpOverlayOpacity = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final Integer _tmpOverlayColor;
                _tmpOverlayColor = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                final IconModel.Glyph _tmpGlyph;
                _tmpGlyph = new IconModel.Glyph(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
                // The finished model joins its scalar fields with the five nested objects built
                // above.
                _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpGlyph,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            } else {
                // No row for the id, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            // The statement is released on every exit path.
            _stmt.close();
        }
    }

    /**
     * Returns at most limit models, skipping the first offset rows of the ordered set. When the
     * page lies past the end, the result is an empty list, never null.
     */
    private List getIconsPage(final int limit,final int offset,final SQLiteConnection it) {
        // Sorting by updated_time and then by id, both descending, gives every row a fixed
        // position. Consecutive pages therefore neither repeat nor skip rows with equal
        // timestamps: two rows updated at the same moment with ids 5 and 9 always appear as 9,
        // then 5.
        final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT ? OFFSET ?";
        final SQLiteStatement _stmt = it.prepare(_sql);
        try {
            int _argIndex = 1;
            // limit is parameter 1 and offset parameter 2, matching their order in the SQL. With
            // limit 20 and offset 40, the page holds rows 41 to 60 of the ordering. SQLite treats
            // a negative LIMIT as no upper bound.
            _stmt.bindLong(_argIndex, limit);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, offset);
            // Indices are resolved once for the whole page, not once per row.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // The list starts empty and gains one model per stepped row, in query order.
            final List<IconModel> _result = new ArrayList<IconModel>();
            // Loops until step reports no more rows. Each pass builds a complete model from the
            // current row before moving on.
            while (_stmt.step()) {
                final IconModel _item;
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final int _tmpStyleId;
                _tmpStyleId = (int) (_stmt.getLong(_cursorIndexOfStyle));
                // A fresh IconRenderer is obtained for each row from that row's style integer.
                final IconRenderer _tmpStyle = __converters.b(_tmpStyleId);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconModel.IconSource _tmpType;
                final String _tmp;
                _tmp = _stmt.getText(_cursorIndexOfType);
                // One row with unknown type text aborts the whole page, and no partial list is
                // returned.
                _tmpType = stringToSource(_tmp);
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconModel.IconShape _tmpBackgroundShape;
                final String _tmp_1;
                _tmp_1 = _stmt.getText(_cursorIndexOfBackgroundShape);
                _tmpBackgroundShape = stringToShape(_tmp_1);
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final Integer _tmpBackgroundFillColor1;
                _tmpBackgroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpBackgroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpBackgroundFillColor2 = null;
                } else {
                    _tmpBackgroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpBackgroundFillOpacity;
                _tmpBackgroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final IconModel.ColorType _tmpBackgroundFillColorType;
                final String _tmp_2;
                _tmp_2 = _stmt.getText(_cursorIndexOfBackgroundFillColorType);
                _tmpBackgroundFillColorType = stringToColorType(_tmp_2);
                final IconModel.ColorTint _tmpBackgroundFill;
                // Each row gets its own ColorTint instance; no nested objects are shared between
                // models.
                _tmpBackgroundFill = new IconModel.ColorTint(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
                final Integer _tmpBackgroundStrokeColor1;
                _tmpBackgroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpBackgroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpBackgroundStrokeColor2 = null;
                } else {
                    _tmpBackgroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpBackgroundStrokeOpacity;
                _tmpBackgroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final IconModel.ColorType _tmpBackgroundStrokeColorType;
                final String _tmp_3;
                _tmp_3 = _stmt.getText(_cursorIndexOfBackgroundStrokeColorType);
                _tmpBackgroundStrokeColorType = stringToColorType(_tmp_3);
                final IconModel.ColorTint _tmpBackgroundStroke;
                _tmpBackgroundStroke = new IconModel.ColorTint(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
                final float _tmpBackgroundShadowRadius;
                _tmpBackgroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpBackgroundShadowOffsetX;
                _tmpBackgroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpBackgroundShadowOffsetY;
                _tmpBackgroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final Integer _tmpBackgroundShadowColor;
                _tmpBackgroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpBackgroundShadowOpacity;
                _tmpBackgroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundShadow;
                _tmpBackgroundShadow = new IconModel.ShadowSpec(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
                final float _tmpBackgroundInnerShadowRadius;
                _tmpBackgroundInnerShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpBackgroundInnerShadowOffsetX;
                _tmpBackgroundInnerShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpBackgroundInnerShadowOffsetY;
                _tmpBackgroundInnerShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final Integer _tmpBackgroundInnerShadowColor;
                _tmpBackgroundInnerShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpBackgroundInnerShadowOpacity;
                _tmpBackgroundInnerShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundInnerShadow;
                _tmpBackgroundInnerShadow = new IconModel.ShadowSpec(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
                final IconModel.IconBackground _tmpBackground;
                // The background of the current row is assembled from the tints and shadows built
                // just above.
                _tmpBackground = new IconModel.IconBackground(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final float _tmpForegroundStrokeWidth;
                _tmpForegroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpForegroundOffsetX;
                _tmpForegroundOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpForegroundOffsetY;
                _tmpForegroundOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpForegroundScale;
                _tmpForegroundScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpForegroundRotate;
                _tmpForegroundRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpForegroundMaxLetters;
                _tmpForegroundMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final Integer _tmpForegroundFillColor1;
                _tmpForegroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpForegroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpForegroundFillColor2 = null;
                } else {
                    _tmpForegroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpForegroundFillOpacity;
                _tmpForegroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final IconModel.ColorType _tmpForegroundFillColorType;
                final String _tmp_4;
                _tmp_4 = _stmt.getText(_cursorIndexOfForegroundFillColorType);
                _tmpForegroundFillColorType = stringToColorType(_tmp_4);
                final IconModel.ColorTint _tmpForegroundFill;
                _tmpForegroundFill = new IconModel.ColorTint(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
                final Integer _tmpForegroundStrokeColor1;
                _tmpForegroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpForegroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpForegroundStrokeColor2 = null;
                } else {
                    _tmpForegroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpForegroundStrokeOpacity;
                _tmpForegroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final IconModel.ColorType _tmpForegroundStrokeColorType;
                final String _tmp_5;
                _tmp_5 = _stmt.getText(_cursorIndexOfForegroundStrokeColorType);
                _tmpForegroundStrokeColorType = stringToColorType(_tmp_5);
                final IconModel.ColorTint _tmpForegroundStroke;
                _tmpForegroundStroke = new IconModel.ColorTint(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
                final float _tmpForegroundShadowRadius;
                _tmpForegroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpForegroundShadowOffsetX;
                _tmpForegroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpForegroundShadowOffsetY;
                _tmpForegroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final Integer _tmpForegroundShadowColor;
                _tmpForegroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpForegroundShadowOpacity;
                _tmpForegroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                final IconModel.ShadowSpec _tmpForegroundShadow;
                _tmpForegroundShadow = new IconModel.ShadowSpec(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
                final float _tmpForegroundLongShadowRadius;
                _tmpForegroundLongShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpForegroundLongShadowAngle;
                _tmpForegroundLongShadowAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final Integer _tmpForegroundLongShadowColor;
                _tmpForegroundLongShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpForegroundLongShadowOpacity;
                _tmpForegroundLongShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                final IconModel.LongShadowStyle _tmpForegroundLongShadow;
                _tmpForegroundLongShadow = new IconModel.LongShadowStyle(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
                final IconModel.IconForeground _tmpForeground;
                // The foreground of the current row, built in the same argument order as in the
                // single-row readers.
                _tmpForeground = new IconModel.IconForeground(_tmpForegroundFill,_tmpForegroundStroke,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
                final int _tmpAmbientAngle;
                _tmpAmbientAngle = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpAmbientRadius;
                _tmpAmbientRadius = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpAmbientIntensity;
                _tmpAmbientIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final IconModel.LayoutType _tmpAmbientType;
                final String _tmp_6;
                _tmp_6 = _stmt.getText(_cursorIndexOfAmbientType);
                _tmpAmbientType = stringToLayoutType(_tmp_6);
                final IconModel.AmbientLight _tmpAmbient;
                _tmpAmbient = new IconModel.AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
                final int _tmpGlossyLightAngle;
                _tmpGlossyLightAngle = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpGlossyLightRadius;
                _tmpGlossyLightRadius = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpGlossyLightIntensity;
                _tmpGlossyLightIntensity = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                final IconModel.GlossyLight _tmpGlossy;
                _tmpGlossy = new IconModel.GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
                final IconModel.FontType _tmpOverlayTexture;
                final String _tmp_7;
                _tmp_7 = _stmt.getText(_cursorIndexOfOverlayTexture);
                // The overlay texture name is checked per row, with the same exact-match rule.
                _tmpOverlayTexture = stringToFont(_tmp_7);
                final float _tmpOverlayScale;
                _tmpOverlayScale = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpOverlayRotation;
                _tmpOverlayRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOverlayOpacity;
                _tmpOverlayOpacity = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final Integer _tmpOverlayColor;
                _tmpOverlayColor = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                final IconModel.Glyph _tmpGlyph;
                _tmpGlyph = new IconModel.Glyph(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
                // The same constructor order as in the single-row readers, assigned to the loop's
                // item.
                _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpGlyph,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
                // Appending keeps the SQL ordering: the first element is the row with the largest
                // updated_time.
                _result.add(_item);
            }
            // The list holds the models of the page in order. An offset past the last row yields
            // it empty.
            return _result;
        } finally {
            // The statement is closed after the last row, or when a row fails to map.
            _stmt.close();
        }
    }

    /**
     * Finds an icon by its server_id among rows whose type column holds SERVER. It returns the
     * first row step yields, or null.
     */
    private IconModel getServerIcon(final int serverId,final SQLiteConnection it) {
        // The type literal must equal what sourceToString writes for a SERVER source. With no
        // ORDER BY, when several rows share a server id, the one returned is whichever SQLite
        // yields first. Unlike the list queries, there is no id > 0 filter.
        final String _sql = "SELECT * FROM icon_studio WHERE server_id = ? AND type = 'SERVER'";
        final SQLiteStatement _stmt = it.prepare(_sql);
        try {
            int _argIndex = 1;
            // serverId is the only bound parameter; the type is fixed in the SQL text.
            _stmt.bindLong(_argIndex, serverId);
            // Indices are looked up by name exactly as in the other readers, so all of them share
            // the column-to-field mapping.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            final IconModel _result;
            // Only the first matching row is read. Any further rows with the same server id are
            // left unstepped and discarded when the statement closes.
            if (_stmt.step()) {
                final int _tmpId;
                // The local id is read back as well, so the caller gets both the local id and the
                // server id of the match.
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final int _tmpStyleId;
                _tmpStyleId = (int) (_stmt.getLong(_cursorIndexOfStyle));
                final IconRenderer _tmpStyle = __converters.b(_tmpStyleId);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconModel.IconSource _tmpType;
                final String _tmp;
                _tmp = _stmt.getText(_cursorIndexOfType);
                // Rows reaching this point have SERVER as their type text, so the conversion
                // yields the SERVER constant.
                _tmpType = stringToSource(_tmp);
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconModel.IconShape _tmpBackgroundShape;
                final String _tmp_1;
                _tmp_1 = _stmt.getText(_cursorIndexOfBackgroundShape);
                _tmpBackgroundShape = stringToShape(_tmp_1);
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final Integer _tmpBackgroundFillColor1;
                _tmpBackgroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpBackgroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpBackgroundFillColor2 = null;
                } else {
                    _tmpBackgroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpBackgroundFillOpacity;
                _tmpBackgroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final IconModel.ColorType _tmpBackgroundFillColorType;
                final String _tmp_2;
                _tmp_2 = _stmt.getText(_cursorIndexOfBackgroundFillColorType);
                _tmpBackgroundFillColorType = stringToColorType(_tmp_2);
                final IconModel.ColorTint _tmpBackgroundFill;
                _tmpBackgroundFill = new IconModel.ColorTint(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
                final Integer _tmpBackgroundStrokeColor1;
                _tmpBackgroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpBackgroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpBackgroundStrokeColor2 = null;
                } else {
                    _tmpBackgroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpBackgroundStrokeOpacity;
                _tmpBackgroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final IconModel.ColorType _tmpBackgroundStrokeColorType;
                final String _tmp_3;
                _tmp_3 = _stmt.getText(_cursorIndexOfBackgroundStrokeColorType);
                _tmpBackgroundStrokeColorType = stringToColorType(_tmp_3);
                final IconModel.ColorTint _tmpBackgroundStroke;
                _tmpBackgroundStroke = new IconModel.ColorTint(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
                final float _tmpBackgroundShadowRadius;
                _tmpBackgroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpBackgroundShadowOffsetX;
                _tmpBackgroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpBackgroundShadowOffsetY;
                _tmpBackgroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final Integer _tmpBackgroundShadowColor;
                _tmpBackgroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpBackgroundShadowOpacity;
                _tmpBackgroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundShadow;
                _tmpBackgroundShadow = new IconModel.ShadowSpec(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
                final float _tmpBackgroundInnerShadowRadius;
                _tmpBackgroundInnerShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpBackgroundInnerShadowOffsetX;
                _tmpBackgroundInnerShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpBackgroundInnerShadowOffsetY;
                _tmpBackgroundInnerShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final Integer _tmpBackgroundInnerShadowColor;
                _tmpBackgroundInnerShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpBackgroundInnerShadowOpacity;
                _tmpBackgroundInnerShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundInnerShadow;
                _tmpBackgroundInnerShadow = new IconModel.ShadowSpec(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
                final IconModel.IconBackground _tmpBackground;
                // The background of the server row is built exactly as for local lookups.
                _tmpBackground = new IconModel.IconBackground(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final float _tmpForegroundStrokeWidth;
                _tmpForegroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpForegroundOffsetX;
                _tmpForegroundOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpForegroundOffsetY;
                _tmpForegroundOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpForegroundScale;
                _tmpForegroundScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpForegroundRotate;
                _tmpForegroundRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpForegroundMaxLetters;
                _tmpForegroundMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final Integer _tmpForegroundFillColor1;
                _tmpForegroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpForegroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpForegroundFillColor2 = null;
                } else {
                    _tmpForegroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpForegroundFillOpacity;
                _tmpForegroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final IconModel.ColorType _tmpForegroundFillColorType;
                final String _tmp_4;
                _tmp_4 = _stmt.getText(_cursorIndexOfForegroundFillColorType);
                _tmpForegroundFillColorType = stringToColorType(_tmp_4);
                final IconModel.ColorTint _tmpForegroundFill;
                _tmpForegroundFill = new IconModel.ColorTint(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
                final Integer _tmpForegroundStrokeColor1;
                _tmpForegroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpForegroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpForegroundStrokeColor2 = null;
                } else {
                    _tmpForegroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpForegroundStrokeOpacity;
                _tmpForegroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final IconModel.ColorType _tmpForegroundStrokeColorType;
                final String _tmp_5;
                _tmp_5 = _stmt.getText(_cursorIndexOfForegroundStrokeColorType);
                _tmpForegroundStrokeColorType = stringToColorType(_tmp_5);
                final IconModel.ColorTint _tmpForegroundStroke;
                _tmpForegroundStroke = new IconModel.ColorTint(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
                final float _tmpForegroundShadowRadius;
                _tmpForegroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpForegroundShadowOffsetX;
                _tmpForegroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpForegroundShadowOffsetY;
                _tmpForegroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final Integer _tmpForegroundShadowColor;
                _tmpForegroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpForegroundShadowOpacity;
                _tmpForegroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                final IconModel.ShadowSpec _tmpForegroundShadow;
                _tmpForegroundShadow = new IconModel.ShadowSpec(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
                final float _tmpForegroundLongShadowRadius;
                _tmpForegroundLongShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpForegroundLongShadowAngle;
                _tmpForegroundLongShadowAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final Integer _tmpForegroundLongShadowColor;
                _tmpForegroundLongShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpForegroundLongShadowOpacity;
                _tmpForegroundLongShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                final IconModel.LongShadowStyle _tmpForegroundLongShadow;
                _tmpForegroundLongShadow = new IconModel.LongShadowStyle(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
                final IconModel.IconForeground _tmpForeground;
                // The foreground is built with the long shadow as its last argument.
                _tmpForeground = new IconModel.IconForeground(_tmpForegroundFill,_tmpForegroundStroke,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
                final int _tmpAmbientAngle;
                _tmpAmbientAngle = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpAmbientRadius;
                _tmpAmbientRadius = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpAmbientIntensity;
                _tmpAmbientIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final IconModel.LayoutType _tmpAmbientType;
                final String _tmp_6;
                _tmp_6 = _stmt.getText(_cursorIndexOfAmbientType);
                _tmpAmbientType = stringToLayoutType(_tmp_6);
                final IconModel.AmbientLight _tmpAmbient;
                _tmpAmbient = new IconModel.AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
                final int _tmpGlossyLightAngle;
                _tmpGlossyLightAngle = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpGlossyLightRadius;
                _tmpGlossyLightRadius = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpGlossyLightIntensity;
                _tmpGlossyLightIntensity = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                final IconModel.GlossyLight _tmpGlossy;
                _tmpGlossy = new IconModel.GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
                final IconModel.FontType _tmpOverlayTexture;
                final String _tmp_7;
                _tmp_7 = _stmt.getText(_cursorIndexOfOverlayTexture);
                // The texture name of a server row must also match a FontType constant exactly.
                _tmpOverlayTexture = stringToFont(_tmp_7);
                final float _tmpOverlayScale;
                _tmpOverlayScale = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpOverlayRotation;
                _tmpOverlayRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOverlayOpacity;
                _tmpOverlayOpacity = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final Integer _tmpOverlayColor;
                _tmpOverlayColor = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                final IconModel.Glyph _tmpGlyph;
                _tmpGlyph = new IconModel.Glyph(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
                // The returned model's type is SERVER, and its server id equals the argument.
                _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpGlyph,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            } else {
                // No SERVER row carries that server id, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            // The statement is released on every path out of the try block.
            _stmt.close();
        }
    }

    /**
     * Reads every row with a positive id into a list, largest updated_time first and id descending
     * on ties. An empty table gives an empty list. All models are built before the method returns.
     */
    private List getAllIcons(final SQLiteConnection it) {
        // Same WHERE and ORDER BY as getIconsPage, without LIMIT or OFFSET. With no writes in
        // between, a page from moveCategory is a contiguous slice of this list.
        final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
        final SQLiteStatement _stmt = it.prepare(_sql);
        try {
            // There are no parameters to bind, so column resolution starts immediately after
            // prepare.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // The list is created before the first step, so an empty result still returns a list
            // object.
            final List<IconModel> _result = new ArrayList<IconModel>();
            // Each pass maps one row. A mapping failure on any row aborts the whole read.
            while (_stmt.step()) {
                final IconModel _item;
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final int _tmpStyleId;
                _tmpStyleId = (int) (_stmt.getLong(_cursorIndexOfStyle));
                // The style integer is converted per row through the shared converter.
                final IconRenderer _tmpStyle = __converters.b(_tmpStyleId);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconModel.IconSource _tmpType;
                final String _tmp;
                _tmp = _stmt.getText(_cursorIndexOfType);
                // Source text that matches no constant stops the listing here.
                _tmpType = stringToSource(_tmp);
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconModel.IconShape _tmpBackgroundShape;
                final String _tmp_1;
                _tmp_1 = _stmt.getText(_cursorIndexOfBackgroundShape);
                _tmpBackgroundShape = stringToShape(_tmp_1);
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final Integer _tmpBackgroundFillColor1;
                _tmpBackgroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpBackgroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpBackgroundFillColor2 = null;
                } else {
                    _tmpBackgroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpBackgroundFillOpacity;
                _tmpBackgroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final IconModel.ColorType _tmpBackgroundFillColorType;
                final String _tmp_2;
                _tmp_2 = _stmt.getText(_cursorIndexOfBackgroundFillColorType);
                _tmpBackgroundFillColorType = stringToColorType(_tmp_2);
                final IconModel.ColorTint _tmpBackgroundFill;
                // The background fill of the current row, with color2 null where the column holds
                // NULL.
                _tmpBackgroundFill = new IconModel.ColorTint(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
                final Integer _tmpBackgroundStrokeColor1;
                _tmpBackgroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpBackgroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpBackgroundStrokeColor2 = null;
                } else {
                    _tmpBackgroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpBackgroundStrokeOpacity;
                _tmpBackgroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final IconModel.ColorType _tmpBackgroundStrokeColorType;
                final String _tmp_3;
                _tmp_3 = _stmt.getText(_cursorIndexOfBackgroundStrokeColorType);
                _tmpBackgroundStrokeColorType = stringToColorType(_tmp_3);
                final IconModel.ColorTint _tmpBackgroundStroke;
                _tmpBackgroundStroke = new IconModel.ColorTint(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
                final float _tmpBackgroundShadowRadius;
                _tmpBackgroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpBackgroundShadowOffsetX;
                _tmpBackgroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpBackgroundShadowOffsetY;
                _tmpBackgroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final Integer _tmpBackgroundShadowColor;
                _tmpBackgroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpBackgroundShadowOpacity;
                _tmpBackgroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundShadow;
                _tmpBackgroundShadow = new IconModel.ShadowSpec(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
                final float _tmpBackgroundInnerShadowRadius;
                _tmpBackgroundInnerShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpBackgroundInnerShadowOffsetX;
                _tmpBackgroundInnerShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpBackgroundInnerShadowOffsetY;
                _tmpBackgroundInnerShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final Integer _tmpBackgroundInnerShadowColor;
                _tmpBackgroundInnerShadowColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpBackgroundInnerShadowOpacity;
                _tmpBackgroundInnerShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                final IconModel.ShadowSpec _tmpBackgroundInnerShadow;
                _tmpBackgroundInnerShadow = new IconModel.ShadowSpec(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
                final IconModel.IconBackground _tmpBackground;
                // The background of the current row, assembled from its four nested parts and five
                // scalars.
                _tmpBackground = new IconModel.IconBackground(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final float _tmpForegroundStrokeWidth;
                _tmpForegroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpForegroundOffsetX;
                _tmpForegroundOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpForegroundOffsetY;
                _tmpForegroundOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpForegroundScale;
                _tmpForegroundScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpForegroundRotate;
                _tmpForegroundRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpForegroundMaxLetters;
                _tmpForegroundMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final Integer _tmpForegroundFillColor1;
                _tmpForegroundFillColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpForegroundFillColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpForegroundFillColor2 = null;
                } else {
                    _tmpForegroundFillColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpForegroundFillOpacity;
                _tmpForegroundFillOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final IconModel.ColorType _tmpForegroundFillColorType;
                final String _tmp_4;
                _tmp_4 = _stmt.getText(_cursorIndexOfForegroundFillColorType);
                _tmpForegroundFillColorType = stringToColorType(_tmp_4);
                final IconModel.ColorTint _tmpForegroundFill;
                _tmpForegroundFill = new IconModel.ColorTint(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
                final Integer _tmpForegroundStrokeColor1;
                _tmpForegroundStrokeColor1 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpForegroundStrokeColor2;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpForegroundStrokeColor2 = null;
                } else {
                    _tmpForegroundStrokeColor2 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpForegroundStrokeOpacity;
                _tmpForegroundStrokeOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final IconModel.ColorType _tmpForegroundStrokeColorType;
                final String _tmp_5;
                _tmp_5 = _stmt.getText(_cursorIndexOfForegroundStrokeColorType);
                _tmpForegroundStrokeColorType = stringToColorType(_tmp_5);
                final IconModel.ColorTint _tmpForegroundStroke;
                _tmpForegroundStroke = new IconModel.ColorTint(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
                final float _tmpForegroundShadowRadius;
                _tmpForegroundShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpForegroundShadowOffsetX;
                _tmpForegroundShadowOffsetX = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpForegroundShadowOffsetY;
                _tmpForegroundShadowOffsetY = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final Integer _tmpForegroundShadowColor;
                _tmpForegroundShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpForegroundShadowOpacity;
                _tmpForegroundShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                final IconModel.ShadowSpec _tmpForegroundShadow;
                _tmpForegroundShadow = new IconModel.ShadowSpec(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
                final float _tmpForegroundLongShadowRadius;
                _tmpForegroundLongShadowRadius = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpForegroundLongShadowAngle;
                _tmpForegroundLongShadowAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final Integer _tmpForegroundLongShadowColor;
                _tmpForegroundLongShadowColor = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpForegroundLongShadowOpacity;
                _tmpForegroundLongShadowOpacity = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                final IconModel.LongShadowStyle _tmpForegroundLongShadow;
                _tmpForegroundLongShadow = new IconModel.LongShadowStyle(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
                final IconModel.IconForeground _tmpForeground;
                // The foreground of the current row, assembled from its four nested parts and six
                // scalars.
                _tmpForeground = new IconModel.IconForeground(_tmpForegroundFill,_tmpForegroundStroke,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
                final int _tmpAmbientAngle;
                _tmpAmbientAngle = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpAmbientRadius;
                _tmpAmbientRadius = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpAmbientIntensity;
                _tmpAmbientIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final IconModel.LayoutType _tmpAmbientType;
                final String _tmp_6;
                _tmp_6 = _stmt.getText(_cursorIndexOfAmbientType);
                _tmpAmbientType = stringToLayoutType(_tmp_6);
                final IconModel.AmbientLight _tmpAmbient;
                _tmpAmbient = new IconModel.AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
                final int _tmpGlossyLightAngle;
                _tmpGlossyLightAngle = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpGlossyLightRadius;
                _tmpGlossyLightRadius = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpGlossyLightIntensity;
                _tmpGlossyLightIntensity = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                final IconModel.GlossyLight _tmpGlossy;
                _tmpGlossy = new IconModel.GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
                final IconModel.FontType _tmpOverlayTexture;
                final String _tmp_7;
                _tmp_7 = _stmt.getText(_cursorIndexOfOverlayTexture);
                // The overlay texture of the current row, matched by exact name.
                _tmpOverlayTexture = stringToFont(_tmp_7);
                final float _tmpOverlayScale;
                _tmpOverlayScale = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpOverlayRotation;
                _tmpOverlayRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOverlayOpacity;
                _tmpOverlayOpacity = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final Integer _tmpOverlayColor;
                _tmpOverlayColor = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                final IconModel.Glyph _tmpGlyph;
                _tmpGlyph = new IconModel.Glyph(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
                // Builds the row's model in constructor order, which differs from the column
                // order.
                _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpGlyph,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
                // Appending preserves the descending updated_time, then id, ordering of the SQL.
                _result.add(_item);
            }
            // Every positive-id row, in query order.
            return _result;
        } finally {
            // The statement is closed after the loop ends or when a row fails to map.
            _stmt.close();
        }
    }
}
