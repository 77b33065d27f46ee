/*
 * Holds a response made of a status code, a message and a result carrying a title plus a list of
 * ToPageBean items; each member only stores or returns a field, with no checks or derived values.
 */
package com.altaZo.mall.model.code;

import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

public class GetQcodeEntity {

    private String msg;
    /**
     * Stays null until setResult is called, so check it before calling getResult().getList().
     */
    private ResultBean result;
    private int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean {

        private String title;
        private List<ToPageBean> list;

        public String getTitle() {
            return title;
        }

        public List<ToPageBean> getList() {
            return list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ToPageBean> list) {
            this.list = list;
        }

    }
}
