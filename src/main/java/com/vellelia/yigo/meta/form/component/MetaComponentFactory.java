package com.vellelia.yigo.meta.form.component;

import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaDynamicProperties;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.bar.MetaToolBar;
import com.vellelia.yigo.meta.form.component.container.MetaSubDetail;
import com.vellelia.yigo.meta.form.component.control.MetaControl;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGantt;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;
import com.vellelia.yigo.meta.form.component.control.properties.MetaCheckListBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaNumberEditorProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.panel.MetaFlexFlowLayoutPanel;
import com.vellelia.yigo.meta.form.component.panel.MetaPanel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates the component object for a tag of a form body: the kinds with their own class, layout panels,
 * and plain controls (with the properties object of their kind). Other tags are no components.
 */
public class MetaComponentFactory {

	private static final Set<String> PANELS = new HashSet<String>(Arrays.asList("TabPanel", "SplitPanel",
			"GridLayoutPanel", "FluidTableLayoutPanel", "FlowLayoutPanel", "BorderLayoutPanel", "ColumnLayoutPanel",
			"SlidingLayoutPanel", "LinearLayoutPanel", "CollapsePanel", "FlexGridLayoutPanel", "TableLayoutPanel",
			"TabPanelEx", "WizardPanel", "StackPanel", "Container", "ExtraLayout"));

	private static final Set<String> CONTROLS = new HashSet<String>(Arrays.asList("Label", "PriceLabel",
			"RelativeTime", "Button", "NoticeBar", "BarCoder", "CheckBox", "Dict", "DynamicDict", "TextEditor",
			"PasswordEditor", "NumberEditor", "TextButton", "StepEditor", "DatePicker", "DateRangePicker", "TextArea",
			"UTCDatePicker", "MonthPicker", "TimePicker", "RadioButton", "RichEditor", "ComboBox", "CheckListBox",
			"Image", "VideoPlayer", "HyperLink", "WizardList", "ScoreBar", "Switch", "PopButton", "Slider",
			"NumberInfoEditor", "ProgressIndicator", "ShrinkView", "CountDownView", "CountUp", "GIFImage",
			"ValidateBox", "ProgressBar", "TimeCountDown", "HoverButton", "DrawerBox", "Attachment", "DictView",
			"EditView", "TreeView", "Chart", "Separator", "Icon", "SearchBox", "MaskEditor", "IdentityCard",
			"Gauge", "Map", "Calendar", "Web", "BPMGraph", "Tree", "DropdownButton", "SplitButton", "TreeMenuBar",
			"ColorPicker", "FontPicker", "ImageButton", "CompDict"));

	/** True for the tags of layout panels and plain controls (created by create). */
	public static boolean isPanelOrControl(String tag) {
		return PANELS.contains(tag) || CONTROLS.contains(tag);
	}

	public static MetaComponent create(String tag) {
		if (MetaGrid.TAG_NAME.equals(tag)) {
			return new MetaGrid();
		} else if (MetaListView.TAG_NAME.equals(tag)) {
			return new MetaListView();
		} else if (MetaToolBar.TAG_NAME.equals(tag)) {
			return new MetaToolBar();
		} else if (MetaSubDetail.TAG_NAME.equals(tag)) {
			return new MetaSubDetail();
		} else if (MetaEmbed.TAG_NAME.equals(tag)) {
			return new MetaEmbed();
		} else if (MetaGantt.TAG_NAME.equals(tag)) {
			return new MetaGantt();
		} else if (MetaFlexFlowLayoutPanel.TAG_NAME.equals(tag)) {
			return new MetaFlexFlowLayoutPanel();
		} else if (PANELS.contains(tag)) {
			return new MetaPanel(tag);
		} else if (CONTROLS.contains(tag)) {
			return new MetaControl(tag, newProperties(tag));
		}
		return null;
	}

	/** The properties object of a control kind (also used for grid cells), or null if it has none. */
	public static AbstractMetaObject newProperties(String tag) {
		if ("Dict".equals(tag) || "DynamicDict".equals(tag) || "CompDict".equals(tag)) {
			return new MetaDictProperties();
		} else if ("ComboBox".equals(tag)) {
			return new MetaComboBoxProperties();
		} else if ("CheckListBox".equals(tag)) {
			return new MetaCheckListBoxProperties();
		} else if ("NumberEditor".equals(tag)) {
			return new MetaNumberEditorProperties();
		} else if ("Dynamic".equals(tag)) {
			return new MetaDynamicProperties();
		}
		return null;
	}
}
