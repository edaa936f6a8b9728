/*
 * Holds a place-search reply: inherited MyBeans fields plus a body listing results, each with an
 * address and its longitude and latitude. The classes only store values; the coordinates are not
 * parsed here.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Places found under a city, each with its address and coordinates.
 */
public class TaiGuoCityBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Null when the reply has no list, so callers must check it before iterating.
         */
        private List<ResultsListEntity> resultsList;

        public List<ResultsListEntity> getResultsList() {
            return resultsList;
        }

        public void setResultsList(List<ResultsListEntity> resultsList) {
            this.resultsList = resultsList;
        }

        /**
         * Longitude and latitude arrive as text.
         */
        public static class ResultsListEntity {
            private String address;
            /**
             * Double.parseDouble turns "116.40" into 116.4, but it throws NumberFormatException on
             * other text and NullPointerException on null.
             */
            private String lng;
            private String lat;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }
    }
}
