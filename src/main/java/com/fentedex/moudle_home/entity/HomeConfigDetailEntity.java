/*
 * Mirrors the home config answer as three sections, each a wrapper whose data list holds the
 * entries. A menu entry carries an id, a title, an icon pair and two gate objects: one for a
 * service to open, one for real-name status. It also carries show and open-finished flags that the
 * client can change. Banner and ad entries carry a type that picks how a tap opens, a title, a
 * target (href for banners, route for ads) and a picture url. Apart from the menu entry's flags,
 * price and resId, every field is only read.
 */
package com.fentedex.moudle_home.entity;

import java.util.List;

/** The home page's config: the menu grid, the banner and the hot-choice cards (ad). */
public class HomeConfigDetailEntity {
    /**
     * Each section stays null unless the parser fills it, so callers check before calling getData.
     */
    private Menu menu;
    private Banner banner;
    private Ad ad;

    public Menu getMenu() {
        return menu;
    }

    public Banner getBanner() {
        return banner;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * Section wrapper; its data list is null when nothing filled it.
     */
    public static class Menu {
        private List<MenuBean> data;

        public List<MenuBean> getData() {
            return data;
        }

        /**
         * One grid cell; how the client treats it depends on fgOpen, fgIdtstatus and the two flags
         * below.
         */
        public static class MenuBean {
            private String id;
            private String title;
            private IconBean icon;
            private FgOpenBean fgOpen;
            private FgIdtstatusBean fgIdtstatus;
            /**
             * Starts true, so an item counts as shown until setShow(false) is called.
             */
            private boolean show = true;
            /**
             * Starts false and changes only through setFgOpenFinished.
             */
            private boolean fgOpenFinished;
            private int price;
            /** A local picture in place of the icon's url, when above 0. */
            public int resId;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public IconBean getIcon() {
                return icon;
            }

            public FgOpenBean getFgOpen() {
                return fgOpen;
            }

            public FgIdtstatusBean getFgIdtstatus() {
                return fgIdtstatus;
            }

            public boolean isShow() {
                return show;
            }

            /**
             * The only way show changes after the object is built.
             */
            public void setShow(boolean show) {
                this.show = show;
            }

            public boolean isFgOpenFinished() {
                return fgOpenFinished;
            }

            public void setFgOpenFinished(boolean fgOpenFinished) {
                this.fgOpenFinished = fgOpenFinished;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            /** tx: the icon; dtx: the dimmed icon shown while the service is not opened. */
            public static class IconBean {
                private String tx;
                private String dtx;

                public String getTx() {
                    return tx;
                }

                public String getDtx() {
                    return dtx;
                }
            }

            /** The item is a service (cdSv) the doctor has to open first. */
            public static class FgOpenBean {
                private boolean needOpen;
                private String cdSv;

                public boolean isNeedOpen() {
                    return needOpen;
                }

                public String getCdSv() {
                    return cdSv;
                }
            }

            /** The item needs the physician authentication. */
            public static class FgIdtstatusBean {
                private boolean realName;

                public boolean isRealName() {
                    return realName;
                }
            }
        }
    }

    /**
     * Same shape as Menu: a wrapper around the banner entries.
     */
    public static class Banner {
        private List<BannerBean> data;

        public List<BannerBean> getData() {
            return data;
        }

        /** type "h5": a web page; "hybird": the education tab. */
        public static class BannerBean {
            private String type;
            private String title;
            private String href;
            private String imgUrl;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getHref() {
                return href;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }

    /**
     * Same shape as Banner, but its entries carry route where banners carry href.
     */
    public static class Ad {
        private List<AdBean> data;

        public List<AdBean> getData() {
            return data;
        }

        /** type "h5": a web page; "hybird": the education tab. */
        public static class AdBean {
            private String type;
            private String title;
            private String route;
            private String imgUrl;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getRoute() {
                return route;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
