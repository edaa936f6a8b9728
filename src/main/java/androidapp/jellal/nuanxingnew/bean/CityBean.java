/*
 * Maps a reply listing child areas. The body holds a list, and each entry pairs an id with a
 * display name. A picker shows the name and sends the id back when it requests the next level
 * down.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The cities one level down in the area hierarchy.
 */
public class CityBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * May be null or empty when an area has no children below it.
         */
        private List<HierarchyCityListEntity> hierarchyCityList;

        public List<HierarchyCityListEntity> getHierarchyCityList() {
            return hierarchyCityList;
        }

        public void setHierarchyCityList(List<HierarchyCityListEntity> hierarchyCityList) {
            this.hierarchyCityList = hierarchyCityList;
        }

        public static class HierarchyCityListEntity {
            /**
             * The id is text, so pass it on unchanged instead of parsing it to a number.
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
