/*
 * Groups three PbDetailBean slots and a Cloud, which holds a further PbDetailBean, into one
 * mutable object. Each setter replaces its reference without copying, and slots never set stay
 * null.
 */
package com.ralvovo.aileyundoctor.bean;

//创建参数类
        public class PbEntity {
            private PbDetailBean ltzx;
            private PbDetailBean spzx;
            private PbDetailBean jzyy;
            /**
             * Cloud implements Serializable but PbEntity does not, so Java serialization of a
             * whole PbEntity fails.
             */
            private Cloud cloud;

            public PbDetailBean getLtzx() {
                return ltzx;
            }

            public void setLtzx(PbDetailBean ltzx) {
                this.ltzx = ltzx;
            }

            public PbDetailBean getSpzx() {
                return spzx;
            }

            public void setSpzx(PbDetailBean spzx) {
                this.spzx = spzx;
            }

            public PbDetailBean getJzyy() {
                return jzyy;
            }

            public void setJzyy(PbDetailBean jzyy) {
                this.jzyy = jzyy;
            }

            public Cloud getCloud() {
                return cloud;
            }

            public void setCloud(Cloud cloud) {
                this.cloud = cloud;
            }
        }
