/*
 * Shared instance that copies values from a map into fields marked with FieldKeyAnnotation, only
 * on objects whose class carries ComponentAnnotation. It walks the whole class hierarchy; when an
 * annotation gives no key, the key is derived from the field name via CamelCaseUtils, and
 * FieldValueWriter performs each write. checkAnnotatedInstance may swap a request for a fresh
 * instance of its own class.
 */
package com.bytedance.sdk.component.util.inject;

import android.text.TextUtils;

import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.component.util.convert.field.FieldValueWriter;
import com.bytedance.sdk.component.util.request.base.ComponentBase;
import com.bytedance.sdk.component.util.url.CamelCaseUtils;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * description 基于注解的字段注入
 */
public class AnnotationInjector extends BaseInjector {

    /**
     * Instances are obtained only through getInstance.
     */
    private AnnotationInjector() {
    }

    /**
     * Checks the shared mInjector field once without the lock and again inside it, so concurrent
     * first callers do not each create an instance.
     */
    public static AnnotationInjector getInstance() {
        if (mInjector != null) {
            return mInjector;
        }

        synchronized (AnnotationInjector.class) {
            if (mInjector != null) {
                return mInjector;
            }
            mInjector = new AnnotationInjector();
        }
        return mInjector;
    }


    /**
     * An unannotated class, or an annotation value equal to the fixed marker, returns the same
     * object. Any other annotated class gets a new instance from its no-arg constructor, which
     * carries none of the passed object's state. If creation fails, or request is null, the
     * argument is returned as it was.
     */
    public ComponentBase checkAnnotatedInstance(ComponentBase request) {
        try {
            Class<?> clazz = request.getClass();
            if (!clazz.isAnnotationPresent(ComponentAnnotation.class)) {
                return request;
            }
            ComponentAnnotation annotation = clazz.getAnnotation(ComponentAnnotation.class);
            if (decrypt_string.decrypt(new int[]{2862, 125, 103, 96, 105, 98, 107, 122, 97, 96}).equals(annotation.value())) {
                return request;
            }
            request = (ComponentBase) clazz.newInstance();
        } catch (Throwable ignored) {
            // 创建失败时沿用原实例
        }
        return request;
    }

    /**
     * @param obj 实体类
     * @param map 请求数据
     * @描述：Map数据设置，实体类对应数据
     */
    public void injectFields(Object obj, Map<String, Object> map) {
        if (obj == null) {
            return;
        }
        Class<?> clazz = obj.getClass();
        if (!clazz.isAnnotationPresent(ComponentAnnotation.class)) {
            return;
        }
        injectClassFields(obj, map, clazz);
    } 

    /**
     * Uses the hierarchy order from getAllFields. Fields without the annotation are ignored, and
     * each annotated field is made accessible before writing, so private fields can be set.
     */
    private static void injectClassFields(Object obj, Map<String, Object> map, Class<?> clazz) {
        Field[] fields = getAllFields(clazz);
        for (Field field : fields) {
            if (field == null) {
                continue;
            }
            if (!field.isAnnotationPresent(FieldKeyAnnotation.class)) {
                continue;
            }

            FieldKeyAnnotation fieldKey = field.getAnnotation(FieldKeyAnnotation.class);
            if (fieldKey == null) {
                continue;
            }
            field.setAccessible(true);
            String keyName = fieldKey.key();
            if (TextUtils.isEmpty(keyName)) {
                // Drops the field name's first character, then converts it to snake case. For
                // example, mUserName becomes UserName and then user_name.
                keyName = CamelCaseUtils.toSnakeCaseSkipFirst(field.getName(), true);
            }
            // A field with no usable key is skipped rather than written.
            if (TextUtils.isEmpty(keyName)) {
                continue;
            }
            FieldValueWriter.write(obj, map, field, keyName);
        }
    }

    /**
     * @描述：获取类及父类的字段
     */
    public static Field[] getAllFields(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        Class<?> tempClazz = clazz;
        while (tempClazz != null && tempClazz != java.lang.Object.class) {//Java.lang.Object 无需处理
            fieldList.addAll(new ArrayList<>(Arrays.asList(tempClazz.getDeclaredFields())));
            tempClazz = tempClazz.getSuperclass(); //得到父类,然后赋给自己
        }
        return fieldList.toArray(new Field[fieldList.size()]);
    }

}
