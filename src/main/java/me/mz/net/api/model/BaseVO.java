package me.mz.net.api.model;

//网络实体基类
public abstract class BaseVO {
}
