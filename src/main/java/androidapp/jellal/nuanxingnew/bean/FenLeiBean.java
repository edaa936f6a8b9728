/*
 * Maps the category tree of one area. The body holds the area id and a list of groups, and each
 * group has a name and its own list of sub-categories with a name and a price. The tree is two
 * levels deep, so a screen first walks childMenu and then each group's childNode.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Help categories of an area: groups with their priced sub-categories, and the area's id.
 */
public class FenLeiBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Returned with the tree, so a caller can submit it together with whichever sub-category
         * the user picks.
         */
        private String territoryId;
        /**
         * Top level of the tree; either list may be null, so check both before nesting adapters
         * over them.
         */
        private List<ChildMenuEntity> childMenu;

        public String getTerritoryId() {
            return territoryId;
        }

        public void setTerritoryId(String territoryId) {
            this.territoryId = territoryId;
        }

        public List<ChildMenuEntity> getChildMenu() {
            return childMenu;
        }

        public void setChildMenu(List<ChildMenuEntity> childMenu) {
            this.childMenu = childMenu;
        }

        public static class ChildMenuEntity {
            /**
             * Group and sub-category both use the name categoryName, so the class decides which
             * level a value belongs to.
             */
            private String categoryName;
            private List<ChildNodeEntity> childNode;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<ChildNodeEntity> getChildNode() {
                return childNode;
            }

            public void setChildNode(List<ChildNodeEntity> childNode) {
                this.childNode = childNode;
            }

            /**
             * A sub-category with its price as text.
             */
            public static class ChildNodeEntity {
                private String categoryName;
                /**
                 * A price string such as "20" must be parsed, for example with new
                 * BigDecimal(price), before any sum; a null or malformed value throws during
                 * parsing.
                 */
                private String price;

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
