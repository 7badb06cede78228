/*
 * Rewrites a classic UX setting in place. Each login-decoration extended field of COMBOBOX type
 * whose combobox source is CUSTOM gets a new ComboboxSetting. Its items come from instantiating
 * the configured IExtendedFieldsSettingProvider class by name and calling loadItems. Other fields
 * are left unchanged.
 */
package com.vellelia.yigo.ux.utils;

import com.vellelia.yes.tools.util.ReflectHelper;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.common.extendedfields.ExtendedFieldsSetting;
import com.vellelia.yigo.ux.defination.common.extendedfields.def.ComboboxSourceType;
import com.vellelia.yigo.ux.defination.common.extendedfields.def.FieldType;
import com.vellelia.yigo.ux.defination.common.extendedfields.fields.combobox.ComboboxSetting;
import com.vellelia.yigo.ux.defination.common.extendedfields.provider.IExtendedFieldsSettingProvider;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ExtendedFieldsUtils {
    public static void processClassicUxSetting(YigoClassicUxSetting setting) {
        // Precondition: the login decoration must be non-null, since nothing guards this call.
        List<ExtendedFieldsSetting> extendedFields = setting.getLoginDecoration().getExtendedFields();
        if (extendedFields != null && !extendedFields.isEmpty()) {
            for (ExtendedFieldsSetting extendedField : extendedFields) {
                if (extendedField.getType() == FieldType.COMBOBOX) {
                    ComboboxSetting comboboxSetting = extendedField.getComboboxSetting();
                    if (comboboxSetting != null && comboboxSetting.getSourceType() == ComboboxSourceType.CUSTOM) {
                        // Only items are set on the replacement, so the source type, class name
                        // and other properties of the original setting are not carried over.
                        ComboboxSetting newComboboxSetting = new ComboboxSetting();
                        try {
                            IExtendedFieldsSettingProvider impl = (IExtendedFieldsSettingProvider) ReflectHelper
                                    .newInstance(null, comboboxSetting.getImplClassName());
                            newComboboxSetting.setItems(impl.loadItems());
                            extendedField.setComboboxSetting(newComboboxSetting);
                        } catch (Throwable e) {
                            // A failure in instantiation or loading is rethrown and stops the
                            // loop. Fields handled before it keep their replaced settings.
                            ExceptionUtils.rethrow(e);
                        }
                    }
                }
            }
        }
    }
}
