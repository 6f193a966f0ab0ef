/*
 * Fills the API fields of service objects. Callers get a component from builder() or create(),
 * then pass an AmsServices to inject or a PortalAmsServices to injects. Both fill the object's
 * fields from the single ApiModule the component holds. Nothing is scoped or cached, so each
 * injection calls the module's provider methods again.
 */
package com.example.mvvmsamplebypraroop.di;

import com.synetec.app243826.Mvvm.services.AmsServices;
import com.synetec.app243826.Mvvm.services.AmsServices_MembersInjector;
import com.synetec.app243826.Mvvm.services.PortalAmsServices;
import com.synetec.app243826.Mvvm.services.PortalAmsServices_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApiComponent implements ApiComponent {
  private final ApiModule apiModule;

  private final DaggerApiComponent apiComponent = this;

  private DaggerApiComponent(ApiModule apiModuleParam) {
    this.apiModule = apiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApiComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(AmsServices service) {
    injectAmsServices(service);
  }

  @Override
  public void injects(PortalAmsServices service) {
    injectPortalAmsServices(service);
  }

  // Sets three fields in order: the AmsApi, the PortalAmsApi and the PortalSocialApi. Each comes
  // straight from the module through the static factory methods.
  private AmsServices injectAmsServices(AmsServices instance) {
    AmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApiFactory.provideCountriesApi(apiModule));
    AmsServices_MembersInjector.injectApiPortal(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(apiModule));
    AmsServices_MembersInjector.injectApiPortalGoogle(instance, ApiModule_ProvideGoogleApi1Factory.provideGoogleApi1(apiModule));
    return instance;
  }

  // Only the PortalAmsApi is set here, from the same provider used for the second AmsServices
  // field.
  private PortalAmsServices injectPortalAmsServices(PortalAmsServices instance) {
    PortalAmsServices_MembersInjector.injectApi(instance, ApiModule_ProvideCountriesApi1Factory.provideCountriesApi1(apiModule));
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null module is rejected at once, so build sees null only when this method was never
      // called.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public ApiComponent build() {
      // With no module given, a default ApiModule is made; create() relies on this.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApiComponent(apiModule);
    }
  }
}
