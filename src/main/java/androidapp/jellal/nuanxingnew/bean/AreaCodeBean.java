/*
 * Data holder in three levels: AreaCodeBean pairs a Body with a BaseBean status, Body wraps a List
 * of AreaBean, and each AreaBean carries one area's twelve fields through plain getters and
 * setters. Eleven of those fields are Strings and territorylevel is an int. The toString methods
 * chain downward, so printing the outer object prints the status, the body and every AreaBean in
 * the list. Body and AreaBean are non-static inner classes, so code that builds them by hand needs
 * an enclosing instance, for example bean.new Body() and then body.new AreaBean().
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class AreaCodeBean {
    @Override
    public String toString() {
        // Relies on BaseBean's and Body's own toString; a null body or status prints as the word
        // null.
        return "AreaCodeBean{" +
                "body=" + body +
                ", status=" + status +
                '}';
    }

    private Body body;
    private BaseBean status;

    public void setBody(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public BaseBean getStatus() {
        return status;
    }

    public void setStatus(BaseBean status) {
        this.status = status;
    }

    /**
     * Non-static inner class: each Body keeps a hidden reference to the AreaCodeBean that created
     * it.
     */
    public class Body {
        private List<AreaBean> areaList;

        public void setAreaList(List<AreaBean> areaList) {
            this.areaList = areaList;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        @Override
        public String toString() {
            // The list's own toString prints each element through AreaBean.toString,
            // comma-separated inside square brackets; an unset list prints as null.
            return "Body{" +
                    "areaList=" + areaList +
                    '}';
        }

        /**
         * Also non-static, so an AreaBean is tied to an enclosing Body and, through it, to an
         * AreaCodeBean.
         */
        public class AreaBean {
            private String areacode;
            /**
             * The only int field: if never set it reads 0, so a level of 0 can't be told apart
             * from a missing one.
             */
            private int territorylevel;
            private String yWgs84;
            private String territoryparentid;
            private String territoryname;
            private String xWgs84;
            private String isparent;
            private String territorycode;
            private String territoryPinyin;
            private String id;
            private String territorysort;
            private String open;

            @Override
            public String toString() {
                // String fields are quoted and territorylevel is not; a null String prints as
                // 'null' in quotes, the same text a literal "null" string would give, so this
                // output can't show which one it was.
                return "AreaBean{" +
                        "areacode='" + areacode + '\'' +
                        ", territorylevel=" + territorylevel +
                        ", yWgs84='" + yWgs84 + '\'' +
                        ", territoryparentid='" + territoryparentid + '\'' +
                        ", territoryname='" + territoryname + '\'' +
                        ", xWgs84='" + xWgs84 + '\'' +
                        ", isparent='" + isparent + '\'' +
                        ", territorycode='" + territorycode + '\'' +
                        ", territoryPinyin='" + territoryPinyin + '\'' +
                        ", id='" + id + '\'' +
                        ", territorysort='" + territorysort + '\'' +
                        ", open='" + open + '\'' +
                        '}';
            }

            public String getAreacode() {
                return areacode;
            }

            public void setAreacode(String areacode) {
                this.areacode = areacode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsparent() {
                return isparent;
            }

            public void setIsparent(String isparent) {
                this.isparent = isparent;
            }

            public String getOpen() {
                return open;
            }

            public void setOpen(String open) {
                this.open = open;
            }

            public String getTerritorycode() {
                return territorycode;
            }

            public void setTerritorycode(String territorycode) {
                this.territorycode = territorycode;
            }

            public int getTerritorylevel() {
                return territorylevel;
            }

            public void setTerritorylevel(int territorylevel) {
                this.territorylevel = territorylevel;
            }

            public String getTerritoryname() {
                return territoryname;
            }

            public void setTerritoryname(String territoryname) {
                this.territoryname = territoryname;
            }

            public String getTerritoryparentid() {
                return territoryparentid;
            }

            public void setTerritoryparentid(String territoryparentid) {
                this.territoryparentid = territoryparentid;
            }

            public String getTerritoryPinyin() {
                return territoryPinyin;
            }

            public void setTerritoryPinyin(String territoryPinyin) {
                this.territoryPinyin = territoryPinyin;
            }

            public String getTerritorysort() {
                return territorysort;
            }

            public void setTerritorysort(String territorysort) {
                this.territorysort = territorysort;
            }

            /**
             * Accessor names keep the field's lowercase first letter after get or set, as in
             * getxWgs84 and setyWgs84.
             */
            public String getxWgs84() {
                return xWgs84;
            }

            public void setxWgs84(String xWgs84) {
                this.xWgs84 = xWgs84;
            }

            public String getyWgs84() {
                return yWgs84;
            }

            public void setyWgs84(String yWgs84) {
                this.yWgs84 = yWgs84;
            }

        }
    }
}
