package com.fentedex.common.bean;

/** Answer of a project-list call that nothing reads yet. */
public class ProjectListVo {
}
