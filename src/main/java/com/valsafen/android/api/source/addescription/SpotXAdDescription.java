/*
 * Describes an ad request for the SpotX integration as a fixed set of settings built through a
 * nested builder, plus typed key-value containers for the data appended to the ad tag. Builder
 * collects the id, maximum duration, IP address, cache-buster flag and query parameters, and build
 * passes them to the private constructor, which tags the description with AdIntegration.SPOTX.
 * SpotXData and SpotXDataQueryParameter keep their values in the inherited DataMap storage, are
 * filled by their own builders, and are read back through getters that cast the stored values.
 * Nested SpotXData values are stored as plain maps and rebuilt as fresh SpotXData copies when
 * read. Geo is a latitude/longitude pair compared by value.
 */
package com.valsafen.android.api.source.addescription;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.internal.util.DataMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Define an ad that is to be fetched from a SpotX ad service.
 */
public class SpotXAdDescription extends AdDescription {
    /**
     * All fields are final and set once by the private constructor, so a built description cannot
     * be reassigned; queryParameters, however, refers to a container that the builder which
     * produced it can still change.
     */
    private final String id;
    private final String maximumAdDuration;
    private final String ipAddress;
    private final boolean cacheBuster;
    private final SpotXDataQueryParameter queryParameters;

    /**
     * Description of a SpotX Advertisement.
     * @param id The identifier of the publisher and the video player.
     * @param maximumAdDuration The maximum value (in seconds) suggested to the ad server to respond in this request.
     * @param ipAddress The IP address of the client.
     * @param cacheBuster Prevent the client from caching.
     * @param queryParameters The query parameter that will be appended to the ad tag.
     */
    private SpotXAdDescription(String id, @Nullable String maximumAdDuration, @Nullable String ipAddress, boolean cacheBuster,
        @Nullable SpotXDataQueryParameter queryParameters) {
        // The constructor is private, so Builder.build is the only way to create an instance.
        super(AdIntegration.SPOTX);
        this.id = id;
        this.maximumAdDuration = maximumAdDuration;
        this.ipAddress = ipAddress;
        this.cacheBuster = cacheBuster;
        this.queryParameters = queryParameters;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getIpAddress() {
        return ipAddress;
    }

    @Nullable
    public String getMaximumAdDuration() {
        return maximumAdDuration;
    }

    @Nullable
    public SpotXDataQueryParameter getQueryParameters() {
        return queryParameters;
    }

    public boolean isCacheBuster() {
        return cacheBuster;
    }

    /**
     * Starts with cacheBuster false and the optional fields null; each setter overwrites its field
     * and returns this for chaining, and values are fixed only when build is called.
     */
    public static class Builder {
        private String id;
        private String maximumAdDuration;
        private String ipAddress;
        private boolean cacheBuster;
        private SpotXDataQueryParameter queryParameters;

        /**
         * Initialize a builder with the mandatory ID.
         * @param id The identifier of the publisher and the video player.
         */
        public Builder(@NonNull String id) {
            this.id = id;
        }

        /**
         * Copy constructor for deriving a changed description from an existing one: every field is
         * copied, so the new builder shares the same queryParameters object rather than a copy of
         * it.
         */
        public Builder(@NonNull SpotXAdDescription adDescription) {
            this.id = adDescription.id;
            this.maximumAdDuration = adDescription.maximumAdDuration;
            this.ipAddress = adDescription.ipAddress;
            this.cacheBuster = adDescription.cacheBuster;
            this.queryParameters = adDescription.queryParameters;
        }

        @NonNull
        public SpotXAdDescription build() {
            // Creates a new description on each call, so one builder can produce several
            // descriptions that differ only by the setters called between builds.
            return new SpotXAdDescription(id, maximumAdDuration, ipAddress, cacheBuster, queryParameters);
        }

        /**
         * Prevent the client from caching.
         */
        @NonNull
        public SpotXAdDescription.Builder cacheBuster(boolean cacheBuster) {
            this.cacheBuster = cacheBuster;
            return this;
        }

        /**
         * The IP address of the client.
         */
        @NonNull
        public SpotXAdDescription.Builder ipAddress(@NonNull String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * The maximum value (in seconds) suggested to the ad server, by the client,
         * to respond in this request.
         */
        @NonNull
        public SpotXAdDescription.Builder maximumAdDuration(@NonNull String maximumAdDuration) {
            this.maximumAdDuration = maximumAdDuration;
            return this;
        }

        @NonNull
        public SpotXAdDescription.Builder queryParameters(@NonNull SpotXDataQueryParameter queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }
    }

    public static class Geo {
        private final double lat;
        private final double lon;

        public Geo(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        /**
         * Double.compare is used instead of == so that NaN coordinates equal each other and 0.0
         * differs from -0.0, which keeps equals consistent with the bit-based hashCode below.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof Geo)) return false;
            Geo geo = (Geo) o;
            return Double.compare(geo.lat, lat) == 0 && Double.compare(geo.lon, lon) == 0;
        }

        @Override
        public int hashCode() {
            // Folds each coordinate's 64-bit pattern into 32 bits by XOR of its high and low
            // halves, then combines them as 31 * latHash + lonHash; for example Geo(0.0, 0.0)
            // hashes to 0 because both bit patterns are zero.
            long temp;
            temp = Double.doubleToLongBits(lat);
            int result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(lon);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    public static class SpotXData extends DataMap {

        public static class Builder {
            private final SpotXData data;

            public Builder() {
                this.data = new SpotXData();
            }

            /**
             * Copies the given data into a new HashMap through the private copy constructor, so
             * params added here do not reach the original; the copy is shallow, so stored lists
             * and Geo objects are still shared.
             */
            public Builder(SpotXData data) {
                this.data = new SpotXData(data);
            }

            @NonNull
            public SpotXData.Builder param(@NonNull String key, @NonNull String value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXData.Builder param(@NonNull String key, @NonNull List<String> value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXData.Builder param(@NonNull String key, @NonNull Geo value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXData.Builder param(@NonNull String key, double value) {
                // The double is boxed to a Double, which is the type getDouble casts back to.
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXData build() {
                // Returns the builder's own instance rather than a copy, so later param calls on
                // the same builder also change data that was already built.
                return data;
            }
        }

        private SpotXData() {
        }

        private SpotXData(Map<String, Object> data) {
            super(data);
        }

        private SpotXData(SpotXData data) {
            super(new HashMap<>(data.getData()));
        }

        /**
         * A value of any other type under the key makes the cast throw ClassCastException.
         */
        @Nullable
        public String getString(String key) throws NullPointerException, ClassCastException {
            return (String) get(key);
        }

        @Nullable
        public List<String> getStringList(String key) throws NullPointerException, ClassCastException {
            // Collections.unmodifiableList gives a read-only view, not a copy, so changes made
            // through the originally stored list still show through it.
            return Collections.unmodifiableList((List<String>) get(key));
        }

        public double getDouble(String key) throws NullPointerException, ClassCastException {
            // The stored Double is unboxed, so a key with no value throws NullPointerException and
            // a value of another type throws ClassCastException.
            return (Double) get(key);
        }

        @Nullable
        public Geo getGeo(String key) throws NullPointerException, ClassCastException {
            return (Geo) get(key);
        }

    }

    /**
     * Top-level parameter set for the ad tag; besides the SpotXData value types it also accepts
     * nested SpotXData and lists of doubles, Geo objects and SpotXData.
     */
    public static class SpotXDataQueryParameter extends SpotXData {

        public static class Builder {
            private final SpotXDataQueryParameter data;

            public Builder() {
                this.data = new SpotXDataQueryParameter();
            }

            public Builder(SpotXDataQueryParameter data) {
                this.data = new SpotXDataQueryParameter(data);
            }

            @NonNull
            public SpotXDataQueryParameter.Builder param(@NonNull String key, @NonNull String value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder param(@NonNull String key, @NonNull List<String> value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder param(@NonNull String key, @NonNull Geo value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder param(@NonNull String key, @NonNull SpotXData value) {
                // Stores the nested object's underlying map, not the SpotXData itself, and
                // getSpotXData rebuilds a SpotXData from that map; a null value is stored as null.
                data.put(key, value != null ? value.getData() : null);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder param(@NonNull String key, double value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder paramDoubleList(@NonNull String key, @NonNull List<Double> value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder paramGeoList(@NonNull String key, @NonNull List<Geo> value) {
                data.put(key, value);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter.Builder paramSpotXDataList(@NonNull String key, @NonNull List<SpotXData> value) {
                // Converts each element to its map in the same way; a null list is stored as null
                // and null elements are dropped, so a list of a, null and b is stored as two maps.
                List<Map<String, Object>> mapList = null;
                if (value != null) {
                    mapList = new ArrayList<>();
                    for (SpotXData v : value) {
                        if (v != null) {
                            mapList.add(v.getData());
                        }
                    }
                }
                data.put(key, mapList);
                return this;
            }

            @NonNull
            public SpotXDataQueryParameter build() {
                // As in SpotXData.Builder, the held instance itself is returned, so it stays open
                // to further param calls on this builder.
                return data;
            }
        }

        private SpotXDataQueryParameter() {
        }

        private SpotXDataQueryParameter(Map<String, Object> data) {
            super(data);
        }

        private SpotXDataQueryParameter(SpotXDataQueryParameter data) {
            super(data);
        }

        @Nullable
        public List<Double> getDoubleList(@NonNull String key) throws NullPointerException, ClassCastException {
            return Collections.unmodifiableList((List<Double>) get(key));
        }

        @Nullable
        public List<Geo> getGeoList(@NonNull String key) throws NullPointerException, ClassCastException {
            return Collections.unmodifiableList((List<Geo>) get(key));
        }

        @Nullable
        public List<SpotXData> getSpotXDataList(@NonNull String key) throws NullPointerException, ClassCastException {
            List<SpotXData> ret = null;
            // Each stored map is copied into a new HashMap before wrapping, so editing a returned
            // SpotXData does not change this parameter set.
            List<Map<String, Object>> value = (List<Map<String, Object>>) get(key);
            if (value != null) {
                ret = new ArrayList<>();
                for (Map<String, Object> map : value) {
                    ret.add(new SpotXData(new HashMap<>(map)));
                }
            }
            return Collections.unmodifiableList(ret);
        }

        @Nullable
        public SpotXData getSpotXData(@NonNull String key) throws NullPointerException, ClassCastException {
            // A fresh copy is built on each call, so two calls for the same key return distinct
            // objects holding the same entries.
            return new SpotXData(new HashMap<>((Map<String, Object>) get(key)));
        }
    }

    /**
     * getClass is compared rather than instanceof, so an instance of a subclass never equals a
     * plain SpotXAdDescription; all five fields take part, and hashCode hashes the same five so
     * equal descriptions hash equally.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpotXAdDescription that = (SpotXAdDescription) o;
        return cacheBuster == that.cacheBuster && Objects.equals(id, that.id) && Objects.equals(maximumAdDuration, that.maximumAdDuration)
                && Objects.equals(ipAddress, that.ipAddress) && Objects.equals(queryParameters, that.queryParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, maximumAdDuration, ipAddress, cacheBuster, queryParameters);
    }
}
