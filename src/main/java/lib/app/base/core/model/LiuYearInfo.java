/*
 * A plain holder of one fortune segment's texts plus its count and switch-month numbers; every
 * field starts empty or zero.
 */
package lib.app.base.core.model;

/**
 * One year's fortune, or one segment of it when the year is split.
 */
public class LiuYearInfo {

    public String nameInfo = "";
    public String summary = "";
    public String xi = "";
    public String xiong = "";
    public String health = "";
    public String liuqin = "";
    public String marriage = "";
    public String action = "";
    public int count = 0;
    public int switchMonth = 0;
}
