/*
 * Flat value object for application-recognition data at three levels: an application, its
 * sub-category and its category, each with an id and English and Chinese names. A full
 * device-config ApplicationEntry fills all nine fields. Each of the other three constructors fills
 * only its own level plus its parent's id and leaves the rest null. toApplicationEntry copies all
 * nine fields back into a generated ApplicationEntrys, nulls included.
 */
package com.huawei.common.application;

import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaDto;

import java.io.Serializable;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.ApplicationEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrysBuilder;

public class Application implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable as long as the field layout
     * remains compatible.
     */
    private static final long serialVersionUID = 1L;

    private Integer saId;
    private String saNameEN;
    private String saNameCN;
    private Integer categoryId;
    private String categoryEN;
    private String categoryCN;
    private Integer subCategoryId;
    private String subCategoryEN;
    private String subCategoryCN;

    /**
     * No constructor sets this and toApplicationEntry does not copy it; it starts false and
     * changes only through setAbandoned.
     */
    private boolean abandoned;

    /**
     * The entry's plain getSaName, getSubCategory and getCategory values become the English
     * fields; abandoned stays false.
     */
    public Application(ApplicationEntry din) {
        this.saId = din.getSaId();
        this.saNameCN = din.getSaNameCN();
        this.saNameEN = din.getSaName();

        this.subCategoryId = din.getSubCategoryId();
        this.subCategoryCN = din.getSubCategoryCN();
        this.subCategoryEN = din.getSubCategory();

        this.categoryId = din.getCategoryId();
        this.categoryCN = din.getCategoryCN();
        this.categoryEN = din.getCategory();
    }

    /**
     * Application-level record: the caller supplies the parent sub-category id (the service passes
     * sa.getClassId()), while the category fields and sub-category names stay null.
     */
    public Application(SaDto sa, Integer subCategoryId) {
        this.saId = sa.getId();
        this.saNameEN = sa.getNameEN();
        this.saNameCN = sa.getNameCN();
        this.subCategoryId = subCategoryId;
    }

    /**
     * Sub-category record: saId and the application names stay null, and categoryId comes from the
     * enclosing category.
     */
    public Application(SaClassDto saClass, Integer categoryId) {
        this.subCategoryId = saClass.getId();
        this.subCategoryCN = saClass.getNameCN();
        this.subCategoryEN = saClass.getNameEN();
        this.categoryId = categoryId;
    }

    /**
     * Category-level record holding only the category id and names; every other field stays null.
     */
    public Application(AppSuperClassDto superClass) {
        this.categoryId = superClass.getId();
        this.categoryCN = superClass.getNameCN();
        this.categoryEN = superClass.getNameEN();
    }

    /**
     * Builds a fresh entry through the getters, so fields left null by a partial constructor reach
     * the builder as null, and abandoned is not carried over.
     */
    public ApplicationEntrys toApplicationEntry() {

        ApplicationEntrysBuilder applicationBuilder = new ApplicationEntrysBuilder();
        applicationBuilder.setSaId(getSaId());
        applicationBuilder.setSaName(getSaNameEN());
        applicationBuilder.setSaNameCN(getSaNameCN());

        applicationBuilder.setCategoryId(getCategoryId());
        applicationBuilder.setCategory(getCategoryEN());
        applicationBuilder.setCategoryCN(getCategoryCN());

        applicationBuilder.setSubCategoryId(getSubCategoryId());
        applicationBuilder.setSubCategory(getSubCategoryEN());
        applicationBuilder.setSubCategoryCN(getSubCategoryCN());

        ApplicationEntrys application = applicationBuilder.build();
        return application;
    }

    /**
     * Leaves every field null and abandoned false, for filling through the setters.
     */
    public Application() {
    }

    public Integer getSaId() {
        return saId;
    }

    public String getSaNameEN() {
        return saNameEN;
    }

    public String getSaNameCN() {
        return saNameCN;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryEN() {
        return categoryEN;
    }

    public String getCategoryCN() {
        return categoryCN;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryEN() {
        return subCategoryEN;
    }

    public String getSubCategoryCN() {
        return subCategoryCN;
    }

    public boolean isAbandoned() {
        return abandoned;
    }

    public void setSaId(Integer saId) {
        this.saId = saId;
    }

    public void setSaNameEN(String saNameEN) {
        this.saNameEN = saNameEN;
    }

    public void setSaNameCN(String saNameCN) {
        this.saNameCN = saNameCN;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryEN(String categoryEN) {
        this.categoryEN = categoryEN;
    }

    public void setCategoryCN(String categoryCN) {
        this.categoryCN = categoryCN;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubCategoryEN(String subCategoryEN) {
        this.subCategoryEN = subCategoryEN;
    }

    public void setSubCategoryCN(String subCategoryCN) {
        this.subCategoryCN = subCategoryCN;
    }

    public void setAbandoned(boolean abandoned) {
        this.abandoned = abandoned;
    }
}
