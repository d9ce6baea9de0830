package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The log cache in the app's storage: one file per log, named by its type and time
 * ("type_time"), and a folder of code logs.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private static final byte LOG_PROTOCOL = 1;
    private static final byte CODE_LOG_PROTOCOL = 2;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static File getLogDir() {
        return new File(FileUtil.getStorageDir(ControllerCenter.getGlobalEnvStruct().mAppContext), "logs");
    }

    public static File getCodeLogDir() {
        return new File(FileUtil.getStorageDir(ControllerCenter.getGlobalEnvStruct().mAppContext), "codelogs");
    }

    /**
     * Up to count logs that the filter takes, oldest first. Each call starts a new sending round
     * (the handler asks again only once the last round's sends are done), so a log whose send
     * failed is taken again.
     */
    public List<LogDto> getLogDto(int count, IFileFilter filter) {
        filter.finish();
        return pick(getLogDir(), count, filter, LOG_PROTOCOL);
    }

    public List<LogDto> getLogDtoCodeLog(int count, IFileFilter filter) {
        return pick(getCodeLogDir(), count, filter, CODE_LOG_PROTOCOL);
    }

    public List<File> getCodeLogList() {
        File[] files = getCodeLogDir().listFiles();
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    private static List<LogDto> pick(File dir, int count, IFileFilter filter, byte protocol) {
        List<LogDto> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (result.size() >= count) {
                break;
            }
            if (file.isFile() && filter.accept(file)) {
                String name = file.getName();
                int split = name.indexOf('_');
                result.add(new LogDto(split > 0 ? name.substring(0, split) : name, file, protocol));
            }
        }
        return result;
    }
}
