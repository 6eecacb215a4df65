/*
 * Binds the LogData model to a Realm table named class_LogData, whose rows hold five columns keyed
 * by the string scanDate. A nested ColumnInfo records the column index of each field:
 * validateTable builds it from an existing table after checking column count, types, nullability,
 * primary key and search index, and the accessors then read and write the proxy's row through
 * those indices. Static helpers bring plain LogData objects in from a JSON object, a JSON stream
 * or a Java object, and the cache map passed through each call keeps one source object tied to one
 * managed object or row. Proxies built by copyOrUpdate and createOrUpdateUsingJsonObject take
 * their realm, row and column info from a per-thread context that is set just before construction
 * and cleared right after.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.jaldalio.onvaccine.data.LogData;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogDataRealmProxy extends LogData
    implements RealmObjectProxy, LogDataRealmProxyInterface {

    /**
     * Holds one column index per persisted field of LogData. The getters, setters and insert
     * helpers pass these longs to Row and Table calls, so a wrong index reads or writes another
     * column.
     */
    static final class LogDataColumnInfo extends ColumnInfo {
        /**
         * Each index is whatever addColumnDetails returned for that name and type when the info
         * was built from the table, so it follows the table and not the order the fields are
         * declared in.
         */
        long scanDateIndex;
        long maliciousLevelIndex;
        long detectedCountIndex;
        long curedCountIndex;
        long scanTotalCountIndex;

        LogDataColumnInfo(SharedRealm realm, Table table) {
            // The 5 matches the five indices below. Adding a field means changing this count, this
            // constructor, copy, buildSchemaInfo, FIELD_NAMES and the count in validateTable.
            super(5);
            // The name and type given here must match the ones written by buildSchemaInfo and
            // checked in validateTable. A field renamed in only one of these places gives an index
            // that does not line up with the schema.
            this.scanDateIndex = addColumnDetails(table, "scanDate", RealmFieldType.STRING);
            this.maliciousLevelIndex = addColumnDetails(table, "maliciousLevel", RealmFieldType.STRING);
            this.detectedCountIndex = addColumnDetails(table, "detectedCount", RealmFieldType.INTEGER);
            this.curedCountIndex = addColumnDetails(table, "curedCount", RealmFieldType.INTEGER);
            this.scanTotalCountIndex = addColumnDetails(table, "scanTotalCount", RealmFieldType.INTEGER);
        }

        LogDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The copy constructor gets its indices only through copy, so copy must copy every index
            // field.
            copy(src, this);
        }

        /**
         * Builds a new instance through the copy constructor, which fills all five indices by
         * calling copy(src, this).
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LogDataColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast without a check, so passing any other ColumnInfo subclass throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LogDataColumnInfo src = (LogDataColumnInfo) rawSrc;
            final LogDataColumnInfo dst = (LogDataColumnInfo) rawDst;
            dst.scanDateIndex = src.scanDateIndex;
            dst.maliciousLevelIndex = src.maliciousLevelIndex;
            dst.detectedCountIndex = src.detectedCountIndex;
            dst.curedCountIndex = src.curedCountIndex;
            dst.scanTotalCountIndex = src.scanTotalCountIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getSchemaInfo. buildSchemaInfo
     * does not read FIELD_NAMES, so the order of these two static initialisers does not matter.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Same five names in the same order as buildSchemaInfo. The list is wrapped unmodifiable,
        // so callers of getFieldNames cannot add to it or remove from it.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("scanDate");
        fieldNames.add("maliciousLevel");
        fieldNames.add("detectedCount");
        fieldNames.add("curedCount");
        fieldNames.add("scanTotalCount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy used before injection throws NullPointerException.
     */
    private LogDataColumnInfo columnInfo;
    private ProxyState<LogData> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must have run before this
     * body. The setters branch on proxyState.isUnderConstruction(), which this call is meant to
     * end.
     */
    LogDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns at once, so the first injected realm, row and column info are kept
        // for the proxy's whole life.
        if (this.proxyState != null) {
            return;
        }

        // The context comes from the per-thread BaseRealm.objectContext, which the callers in this
        // class fill with set before constructing a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry a LogDataColumnInfo. The callers in this class
        // pass realm.schema.getColumnInfo(LogData.class).
        this.columnInfo = (LogDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LogData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter calls checkIfValid on the realm before it touches the row, so a read on an
     * unusable realm fails there instead of in the row call.
     */
    public String realmGet$scanDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Can return null, because validateTable requires the scanDate column to be nullable.
        return proxyState.getRow$realm().getString(columnInfo.scanDateIndex);
    }

    /**
     * The primary key cannot change once the row exists. When isUnderConstruction() is true the
     * call is ignored, otherwise it always throws after checkIfValid(), so scanDate must be
     * supplied when the object is created.
     */
    public void realmSet$scanDate(String value) {
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'scanDate' cannot be changed after object was created.");
    }

    public String realmGet$maliciousLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.maliciousLevelIndex);
    }

    /**
     * Two write paths. During construction the value goes through row.getTable() with the row
     * index and a trailing true flag. Afterwards the realm is checked and the value goes through
     * Row itself. A null value becomes setNull on either path, since validateTable requires this
     * column to be nullable.
     */
    public void realmSet$maliciousLevel(String value) {
        if (proxyState.isUnderConstruction()) {
            // When isUnderConstruction() is true and getAcceptDefaultValue$realm() is false, the
            // value is dropped without error; the same holds for the int setters.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true is passed on every write made during construction; the static
                // insert helpers below pass false.
                row.getTable().setNull(columnInfo.maliciousLevelIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.maliciousLevelIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.maliciousLevelIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.maliciousLevelIndex, value);
        }
    }

    /**
     * The stored long is narrowed to int, which keeps only the low 32 bits. A stored 4294967297
     * (two to the 32 plus one) reads back as 1.
     */
    public int realmGet$detectedCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.detectedCountIndex);
    }

    /**
     * There is no null branch because the parameter is a primitive int. It is widened to long for
     * setLong, so every int value is stored exactly.
     */
    public void realmSet$detectedCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.detectedCountIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.detectedCountIndex, value);
        }
    }

    public int realmGet$curedCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.curedCountIndex);
    }

    /**
     * Same two-path scheme as realmSet$detectedCount, writing to curedCountIndex.
     */
    public void realmSet$curedCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.curedCountIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.curedCountIndex, value);
        }
    }

    public int realmGet$scanTotalCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.scanTotalCountIndex);
    }

    /**
     * Same two-path scheme as realmSet$detectedCount, writing to scanTotalCountIndex.
     */
    public void realmSet$scanTotalCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.scanTotalCountIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.scanTotalCountIndex, value);
        }
    }

    /**
     * The flag pattern matches what validateTable demands. scanDate is the only property whose
     * first two flags are true, and it is checked as primary key and search-indexed. The three int
     * properties are the only ones whose last flag is true, and they are checked as non-nullable.
     */
    private static OsObjectSchemaInfo buildSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LogData");
        builder.addPersistedProperty("scanDate", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("maliciousLevel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("detectedCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("curedCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("scanTotalCount", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so the same object is returned to every
     * caller.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Checks an existing table against this model and throws RealmMigrationNeededException at the
     * first mismatch. A count of exactly 5 passes; fewer always throws. More than 5 throws unless
     * allowExtraColumns is set, in which case it is only logged: 7 columns with allowExtraColumns
     * true logs and goes on, with false it throws.
     */
    public static LogDataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_LogData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'LogData' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_LogData");
        final long columnCount = table.getColumnCount();
        if (columnCount != 5L) {
            if (columnCount < 5L) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
            RealmLog.debug("Field count is more than expected - expected 5 but was %1$d", columnCount);
        }
        // Maps every column name to its type, extra columns included. The checks below use this
        // map to test both presence and type of each expected field.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0L; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the key checks because the primary key column is compared against
        // columnInfo.scanDateIndex.
        final LogDataColumnInfo columnInfo = new LogDataColumnInfo(sharedRealm, table);

        // The table must have a primary key, and it must sit on the scanDate column. A key on any
        // other column throws, and the message names that column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'scanDate' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.scanDateIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field scanDate");
            }
        }

        // Each field is checked in turn for presence, then type, then nullability; scanDate is
        // also checked for a search index. The checks stop at the first failure, so a message
        // reports only the earliest problem in this order.
        if (!columnTypes.containsKey("scanDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'scanDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scanDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'scanDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.scanDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'scanDate' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Looks the column up by name with getColumnIndex instead of using
        // columnInfo.scanDateIndex.
        if (!table.hasSearchIndex(table.getColumnIndex("scanDate"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'scanDate' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("maliciousLevel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'maliciousLevel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maliciousLevel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'maliciousLevel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.maliciousLevelIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'maliciousLevel' is required. Either set @Required to field 'maliciousLevel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("detectedCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'detectedCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("detectedCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'detectedCount' in existing Realm file.");
        }
        // For the three int fields an isColumnNullable result of true fails, while for scanDate and
        // maliciousLevel a result of false fails.
        if (table.isColumnNullable(columnInfo.detectedCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'detectedCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'detectedCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("curedCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'curedCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("curedCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'curedCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.curedCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'curedCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'curedCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("scanTotalCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'scanTotalCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scanTotalCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'scanTotalCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.scanTotalCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'scanTotalCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'scanTotalCount' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check above has passed.
        return columnInfo;
    }

    /**
     * Same name that validateTable looks for with hasTable and getTable.
     */
    public static String getTableName() {
        return "class_LogData";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, an existing row whose key matches scanDate is reused; otherwise a new row
     * is created. org.json's isNull is also true when the key is absent, so an update call without
     * scanDate searches for the row with a null key. If that row exists it is updated, and the
     * missing-key exception below is not reached.
     */
    @SuppressWarnings("cast")
    public static LogData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty list, so createObjectInternal excludes no fields.
        final List<String> excludeFields = Collections.<String> emptyList();
        LogData obj = null;
        if (update) {
            Table table = realm.getTable(LogData.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            if (json.isNull("scanDate")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("scanDate"));
            }
            // -1 means no row has this key, and obj stays null so the create branch below runs.
            if (rowIndex != -1L) {
                // The per-thread context is filled with set just before the proxy is constructed,
                // and clear runs in finally even if construction throws. Keep the constructor call
                // between these two steps.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(LogData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.LogDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Runs when update is false or no row matched. A JSON value of null creates the row with a
        // null key; a JSON object with no scanDate key at all throws.
        if (obj == null) {
            if (json.has("scanDate")) {
                if (json.isNull("scanDate")) {
                    obj = (io.realm.LogDataRealmProxy) realm.createObjectInternal(LogData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.LogDataRealmProxy) realm.createObjectInternal(LogData.class, json.getString("scanDate"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'scanDate'.");
            }
        }

        // A field missing from the JSON is left as it is: untouched on an existing row, or as
        // createObjectInternal left it on a new row. A null for an int field throws, but fields
        // already set by earlier steps keep their new values.
        if (json.has("maliciousLevel")) {
            if (json.isNull("maliciousLevel")) {
                obj.realmSet$maliciousLevel(null);
            } else {
                obj.realmSet$maliciousLevel(json.getString("maliciousLevel"));
            }
        }
        if (json.has("detectedCount")) {
            if (json.isNull("detectedCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'detectedCount' to null.");
            } else {
                // json.getInt throws JSONException when the value cannot be read as a number.
                obj.realmSet$detectedCount(json.getInt("detectedCount"));
            }
        }
        if (json.has("curedCount")) {
            if (json.isNull("curedCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'curedCount' to null.");
            } else {
                obj.realmSet$curedCount(json.getInt("curedCount"));
            }
        }
        if (json.has("scanTotalCount")) {
            if (json.isNull("scanTotalCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'scanTotalCount' to null.");
            } else {
                obj.realmSet$scanTotalCount(json.getInt("scanTotalCount"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object, skipping any name it does not know. If a name appears twice,
     * the later value overwrites the earlier one on the unmanaged object. A null scanDate still
     * counts as a present key.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static LogData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Fields are collected on an unmanaged LogData and handed to copyToRealm only after the whole
        // object is read. A null int or a missing key throws before copyToRealm is called.
        final LogData obj = new LogData();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("scanDate")) {
                // A JSON null must be consumed with skipValue before the null is stored or the
                // exception is thrown; the reader does not move past it otherwise.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$scanDate(null);
                } else {
                    obj.realmSet$scanDate(reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("maliciousLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$maliciousLevel(null);
                } else {
                    obj.realmSet$maliciousLevel(reader.nextString());
                }
            } else if (name.equals("detectedCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'detectedCount' to null.");
                } else {
                    obj.realmSet$detectedCount(reader.nextInt());
                }
            } else if (name.equals("curedCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'curedCount' to null.");
                } else {
                    obj.realmSet$curedCount(reader.nextInt());
                }
            } else if (name.equals("scanTotalCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'scanTotalCount' to null.");
                } else {
                    obj.realmSet$scanTotalCount(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object has been consumed from the reader even
        // when the key was missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'scanDate'.");
        }
        // The unmanaged object is handed to realm.copyToRealm, and that call's result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed LogData for object. The result is the object itself when it already lives
     * in this Realm by path. Otherwise it is a cached result from this same call tree, or, with
     * update set and a matching key found, the existing row overwritten through update. In every
     * other case copy creates a new row.
     */
    public static LogData copyOrUpdate(Realm realm, LogData object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects whose Realm differs from this one in threadId are rejected first. A managed object is
        // returned unchanged below only when both this check and the path comparison pass.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The context is used only on the update path below, where it is set and cleared around
        // the proxy construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this call tree returns the same managed object, so a
        // shared reference is not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LogData) cachedRealmObject;
        }

        LogData realmObject = null;
        boolean canUpdate = update;
        // Looks up the row by the source's scanDate, using findFirstNull when that is null. When
        // nothing matches, canUpdate drops to false and the object is copied into a new row
        // instead.
        if (canUpdate) {
            Table table = realm.getTable(LogData.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            if (object.realmGet$scanDate() == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$scanDate());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(LogData.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.LogDataRealmProxy();
                    // Cached before update runs, matching copy, which also caches the managed
                    // object before filling its fields.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // copy receives the original update flag, not canUpdate.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Checks the cache again because copy is also reachable directly, not only through
     * copyOrUpdate.
     */
    public static LogData copy(Realm realm, LogData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LogData) cachedRealmObject;
        }
        // The new managed object is cached before its fields are copied, so later lookups of the
        // same source return it. scanDate is supplied only through createObjectInternal, because
        // realmSet$scanDate throws unless isUnderConstruction() is true.
        LogData realmObject = realm.createObjectInternal(LogData.class, newObject.realmGet$scanDate(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.realmSet$maliciousLevel(newObject.realmGet$maliciousLevel());
        realmObject.realmSet$detectedCount(newObject.realmGet$detectedCount());
        realmObject.realmSet$curedCount(newObject.realmGet$curedCount());
        realmObject.realmSet$scanTotalCount(newObject.realmGet$scanTotalCount());
        return realmObject;
    }

    /**
     * Writes object into a new row and returns that row's index. An object already managed by a
     * Realm with the same path is not written; its current row index is returned. Unlike
     * copyOrUpdate, no thread check is made here.
     */
    public static long insert(Realm realm, LogData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LogData.class);
        // The static Table.native* calls below take this pointer together with column and row
        // indices, instead of going through Row objects.
        long tableNativePtr = table.getNativePtr();
        LogDataColumnInfo columnInfo = (LogDataColumnInfo) realm.schema.getColumnInfo(LogData.class);
        // The key column index is read from the table here, while the other columns come from the
        // schema's LogDataColumnInfo.
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = object.realmGet$scanDate();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row with this key exists yet. The new row is created with its key already
        // set, so the key column is never written separately.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        } else {
            // When a row with this key already exists, no row is created. The key goes to
            // Table.throwDuplicatePrimaryKeyException instead of OsObject.createRowWithPrimaryKey,
            // and rowIndex stays on the found row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, so the cache maps the source object to its row even if
        // a later write throws.
        cache.put(object, rowIndex);
        String maliciousLevel = object.realmGet$maliciousLevel();
        // A null maliciousLevel is skipped, leaving the column as createRowWithPrimaryKey left it.
        // insertOrUpdate writes an explicit null instead.
        if (maliciousLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, maliciousLevel, false);
        }
        // The ints are widened to long; every native write in the insert helpers passes false as
        // its last argument.
        Table.nativeSetLong(tableNativePtr, columnInfo.detectedCountIndex, rowIndex, object.realmGet$detectedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.curedCountIndex, rowIndex, object.realmGet$curedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.scanTotalCountIndex, rowIndex, object.realmGet$scanTotalCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer, column info and key index are fetched once
     * before the loop. Objects already in cache, whether from earlier in this loop or from an
     * earlier call sharing the map, are skipped, so each one is written at most once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LogData.class);
        long tableNativePtr = table.getNativePtr();
        LogDataColumnInfo columnInfo = (LogDataColumnInfo) realm.schema.getColumnInfo(LogData.class);
        long pkColumnIndex = table.getPrimaryKey();
        LogData object = null;
        while (objects.hasNext()) {
            object = (LogData) objects.next();
            if(!cache.containsKey(object)) {
                // An object that already lives in this Realm (same getPath path) is not written again.
                // Its current row index is recorded so the caller can still map it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Same key lookup and row creation as the single-object insert, so a key already
                // in the table stops the batch at this object.
                String primaryKeyValue = object.realmGet$scanDate();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String maliciousLevel = object.realmGet$maliciousLevel();
                if (maliciousLevel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, maliciousLevel, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.detectedCountIndex, rowIndex, object.realmGet$detectedCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.curedCountIndex, rowIndex, object.realmGet$curedCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.scanTotalCountIndex, rowIndex, object.realmGet$scanTotalCount(), false);
            }
        }
    }

    /**
     * Same as insert, except that a row already holding this key is reused and overwritten instead
     * of rejected. When the object has no key match, a new row is created with the key.
     */
    public static long insertOrUpdate(Realm realm, LogData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LogData.class);
        long tableNativePtr = table.getNativePtr();
        LogDataColumnInfo columnInfo = (LogDataColumnInfo) realm.schema.getColumnInfo(LogData.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = object.realmGet$scanDate();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        // Cached before the field writes, as in insert.
        cache.put(object, rowIndex);
        String maliciousLevel = object.realmGet$maliciousLevel();
        if (maliciousLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, maliciousLevel, false);
        } else {
            // An explicit null clears a stored value. A row holding a string whose source object
            // has maliciousLevel null ends up null, which the skip in insert would not do.
            Table.nativeSetNull(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.detectedCountIndex, rowIndex, object.realmGet$detectedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.curedCountIndex, rowIndex, object.realmGet$curedCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.scanTotalCountIndex, rowIndex, object.realmGet$scanTotalCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and same-path shortcut as the batch
     * insert. A key already in the table leads to an overwrite, never an exception.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LogData.class);
        long tableNativePtr = table.getNativePtr();
        LogDataColumnInfo columnInfo = (LogDataColumnInfo) realm.schema.getColumnInfo(LogData.class);
        long pkColumnIndex = table.getPrimaryKey();
        LogData object = null;
        while (objects.hasNext()) {
            object = (LogData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = object.realmGet$scanDate();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String maliciousLevel = object.realmGet$maliciousLevel();
                if (maliciousLevel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, maliciousLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maliciousLevelIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.detectedCountIndex, rowIndex, object.realmGet$detectedCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.curedCountIndex, rowIndex, object.realmGet$curedCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.scanTotalCountIndex, rowIndex, object.realmGet$scanTotalCount(), false);
            }
        }
    }

    /**
     * Returns an unmanaged copy of realmObject, or null when realmObject is null or currentDepth
     * exceeds maxDepth; with currentDepth 3 and maxDepth 2 the result is null. The cache keeps one
     * copy per source with the smallest depth it was reached at.
     */
    public static LogData createDetachedCopy(LogData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LogData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LogData();
            // Cached before the fields are filled, with currentDepth recorded as its minDepth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy cached at depth 2 and reached again at depth 2 or 3 is returned
                // as is. Reached at depth 1, the code below fills the same instance again and
                // lowers minDepth to 1.
                return (LogData)cachedObject.object;
            }
            unmanagedObject = (LogData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$scanDate(realmObject.realmGet$scanDate());
        unmanagedObject.realmSet$maliciousLevel(realmObject.realmGet$maliciousLevel());
        unmanagedObject.realmSet$detectedCount(realmObject.realmGet$detectedCount());
        unmanagedObject.realmSet$curedCount(realmObject.realmGet$curedCount());
        unmanagedObject.realmSet$scanTotalCount(realmObject.realmGet$scanTotalCount());
        return unmanagedObject;
    }

    /**
     * Overwrites the four non-key fields of realmObject from newObject. scanDate is left out
     * because the row was found by that key and realmSet$scanDate throws once construction is
     * over.
     */
    static LogData update(Realm realm, LogData realmObject, LogData newObject, Map<RealmModel, RealmObjectProxy> cache) {
        realmObject.realmSet$maliciousLevel(newObject.realmGet$maliciousLevel());
        realmObject.realmSet$detectedCount(newObject.realmGet$detectedCount());
        realmObject.realmSet$curedCount(newObject.realmGet$curedCount());
        realmObject.realmSet$scanTotalCount(newObject.realmGet$scanTotalCount());
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Uses the realm path, table name and row index, the same three values equals compares, so
     * equal proxies always get equal hashes. With a null path and table name and row index 5, the
     * result is 31 * (31 * (31 * 17)) + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; any index
        // below 2 to the 32 contributes its own value.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share realm path, table name and row index, even if they are
     * different instances. A proxy that moves to another row index stops being equal to one that
     * stayed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged LogData is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LogDataRealmProxy aLogData = (LogDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLogData.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLogData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aLogData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
