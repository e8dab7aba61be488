/*
 * Fetches a single product from the product/view path and has its items read as ProductDetail. The
 * class is abstract, so callers create and send a subclass.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.ProductDetail;

/**
 * One product by its id (VIEW, pd_idx), a ProductDetail. May be made and sent on any thread.
 */
public abstract class ProductRequest extends BaseRequest {
    public enum Type {
        VIEW
    }

    public ProductRequest(Context context, Type type) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "product/view";
    }

    @Override
    protected Class<?> getItemClass() {
        return ProductDetail.class;
    }
}
