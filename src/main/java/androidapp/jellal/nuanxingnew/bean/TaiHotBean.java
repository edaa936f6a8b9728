/*
 * Holds the hot-city reply: inherited MyBeans fields plus a body whose hotCityList pairs each
 * city's id with its territoryname, both as text.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The hot cities offered for quick choice.
 */
public class TaiHotBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Null when the reply has no list; callers iterating it must check first.
         */
        private List<HotCityListEntity> hotCityList;

        public List<HotCityListEntity> getHotCityList() {
            return hotCityList;
        }

        public void setHotCityList(List<HotCityListEntity> hotCityList) {
            this.hotCityList = hotCityList;
        }

        public static class HotCityListEntity {
            /**
             * The id is text, so "007" and "7" stay distinct values.
             */
            private String id;
            private String territoryname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTerritoryname() {
                return territoryname;
            }

            public void setTerritoryname(String territoryname) {
                this.territoryname = territoryname;
            }
        }
    }
}
