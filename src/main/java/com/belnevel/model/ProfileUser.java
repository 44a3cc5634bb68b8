/*
 * Holds a user's extra profile fields on top of what Users carries, and turns their stored codes
 * into text for display. The int fields hold numeric codes that start at 0, and the two String
 * fields start as null. Each setValida method reads only its argument, not the field, and returns
 * a string resource through the given Context; the height method instead returns fixed Portuguese
 * strings. Codes a switch does not list, including the default 0, come out as the
 * profile_uninformed text. The two static executeErrorServices overloads forward the error details
 * inherited from Users to ErrorServices, with or without a Context.
 */
package com.belnevel.model;

import android.content.Context;

import com.belnevel.R;

/**
 * Inherits from Users the error getters that both executeErrorServices overloads read.
 */
public class ProfileUser extends Users{

    /**
     * profile_id and profile_user_id have no getters or setters here, so within this class they
     * keep their default value of 0.
     */
    private long profile_id;
    /**
     * Every int code field starts at 0, which no setValida switch lists. An unset field passed to
     * its setValida method therefore reads as the profile_uninformed text.
     */
    private int profile_religiao = 0;
    private long profile_user_id;
    private int profile_aprocura_de = 0;
    private int profile_estado_civil = 0;
    private int profile_altura = 0;
    private int profile_escolaridade = 0;
    /**
     * The String fields start as null; setValidaProfileProfissao and setValidaProfileSobreMim turn
     * null into the profile_uninformed text.
     */
    private String profile_profissao = null;
    private String profile_sobre_mim = null;
    private int profile_enteressado = 0;
    /**
     * type is only stored and returned; none of the setValida methods look at it.
     */
    private String type = null;

    /**
     * Gets e Sets
     */

    public int getProfileAProcuraDe() {
        return profile_aprocura_de;
    }

    public void setProfileAProcuraDe(int profile_aprocura_de) {
        this.profile_aprocura_de = profile_aprocura_de;
    }

    public int getProfileEstadoCivil() {
        return profile_estado_civil;
    }

    public void setProfileEstadoCivil(int profile_estado_civil) {
        this.profile_estado_civil = profile_estado_civil;
    }

    public int getProfileReligiao() {
        return profile_religiao;
    }

    public void setProfileReligiao(int profile_religiao) {
        this.profile_religiao = profile_religiao;
    }

    public int getProfileEscolaridade() {
        return profile_escolaridade;
    }

    public void setProfileEscolaridade(int profile_escolaridade) {
        this.profile_escolaridade = profile_escolaridade;
    }

    public String getProfileProfissao() {
        return profile_profissao;
    }

    public void setProfileProfissao(String profile_profissao) {
        this.profile_profissao = profile_profissao;
    }

    public int getProfileInteressado() {
        return profile_enteressado;
    }

    public void setProfileInteressado(int profile_enteressado) {
        this.profile_enteressado = profile_enteressado;
    }

    public int getProfileAltura() {
        return profile_altura;
    }

    public void setProfileAltura(int profile_altura) {
        this.profile_altura = profile_altura;
    }

    public String getProfileSobreMim() {
        return profile_sobre_mim;
    }

    public void setProfileSobreMim(String profile_sobre_mim) {
        this.profile_sobre_mim = profile_sobre_mim;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Validações dos dados
     */

    /**
     * Valida profile_aprocura_de
     * int 2 (Foca no usuário Mulher)
     * int 4 (Foca no usuário Homem)
     * int 5 (Foca no usuário Homem e Mulher).
     * Outros valores serão representados como não informado.
     */
    public String setValidaProfileAprocuraDe(int profile_aprocura_de, Context mContext) {

        // Every branch, including default, assigns this variable, so it needs no initial value
        // before the return.
        String setProfileAProcuraDe;

        // Only 2, 4 and 5 are recognised. Codes 1 and 3, the default 0 and any other value all
        // fall to the default branch.
        switch (profile_aprocura_de){
            case 2:
                setProfileAProcuraDe = mContext.getString(R.string.all_profile_title_with_women);
                break;

            case 4:
                setProfileAProcuraDe = mContext.getString(R.string.all_profile_title_with_men);
                break;

            case 5:
                setProfileAProcuraDe = mContext.getString(R.string.all_profile_title_with_men_women);
                break;

            default:
                setProfileAProcuraDe = mContext.getString(R.string.profile_uninformed);
                break;
        }

        return setProfileAProcuraDe;
    }

    /**
     * Valida profile_estado_civil
     * int 1 (Não casado(a)).
     * int 2 (Em um relacionamento aberto).
     * int 3 (Vivendo com o namorado(a)).
     * int 4 (Divorciado(a)).
     * int 5 (Viúvo(a)).
     * int 6 (Separado(a))
     * int 7 (Prefiro não dizer)
     * Outros valores serão representados como não informado.
     */
    public String setValidaProfileEstadoCivil(int profile_estado_civil, Context mContext){

        String setProfileEstadoCivil;

        // Codes 1 to 7 each map to one resource. Code 7 uses all_profile_prefer_not_to_say, which
        // the religiao, escolaridade and interessado methods also use, so editing that string
        // changes all four.
        switch (profile_estado_civil){
            case 1:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_not_married);
                break;

            case 2:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_in_an_open_relationship);
                break;

            case 3:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_living_together);
                break;

            case 4:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_divorced);
                break;

            case 5:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_widower);
                break;

            case 6:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_title_marital_status_separate);
                break;

            case 7:
                setProfileEstadoCivil = mContext.getString(R.string.all_profile_prefer_not_to_say);
                break;

            default:
                setProfileEstadoCivil = mContext.getString(R.string.profile_uninformed);
                break;

        }

        return setProfileEstadoCivil;

    }

    /**
     * Valida profile_religiao
     * int 1 (Cristão).
     * int 2 (Católico).
     * int 3 (Batista).
     * int 4 (Judeu).
     * int 5 (New Age)
     * int 6 (Sem religião)
     * int 7 (Outros)
     * int 8 (Prefiro não dizer)
     * Outros valores serão representados como não informado.
     */
    public String setValidaProfileReligiao(int profile_religiao, Context mContext) {

        String setProfileReligiao;

        // Codes 1 to 8 are listed, with 7 using the shared all_profile_others string and 8 the
        // shared prefer-not-to-say string. For example, 7 gives the "others" text while 9 gives
        // profile_uninformed.
        switch (profile_religiao){
            case 1:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_christian);
                break;

            case 2:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_catholic);
                break;

            case 3:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_batista);
                break;

            case 4:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_jewish);
                break;

            case 5:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_new_age);
                break;

            case 6:
                setProfileReligiao = mContext.getString(R.string.all_profile_title_religion_without_religion);
                break;

            case 7:
                setProfileReligiao = mContext.getString(R.string.all_profile_others);
                break;

            case 8:
                setProfileReligiao = mContext.getString(R.string.all_profile_prefer_not_to_say);
                break;

            default:
                setProfileReligiao = mContext.getString(R.string.profile_uninformed);
                break;
        }

        return setProfileReligiao;
    }

    /**
     * Valida profile_altura
     * int 251 (Mais de 250 cm).
     * int 252 (Outros).
     * int 253 (Prefiro não dizer).
     * Valores entre 50 e 250 são exibidos em cm; os demais como não informado.
     */
    public String setValidaProfileAltura(int profile_altura){

        // Unlike the other setValida methods, this one takes no Context and returns hard-coded
        // strings rather than string resources. This initial value is what any code outside 50 to
        // 253 returns.
        String setProfileAltura = "Não informado";

        // Verifica se é mais de 250 cm
        if (profile_altura == 251) {
            // Codes 251 to 253 lie just above the 50 to 250 height range, so they cannot collide
            // with a real height. Each returns early with its fixed text.
            setProfileAltura = "Mais de 250 cm";
            return setProfileAltura;
        }

        // Verifica se é outros
        else if (profile_altura == 252) {
            setProfileAltura = "Outros";
            return setProfileAltura;
        }

        // Verifica se é Prefiro não dizer
        else if(profile_altura == 253) {
            setProfileAltura = "Prefiro não dizer";
            return  setProfileAltura;
        }

        // Verifica a altura entre 50 cm até 250 cm
        else {
            // The loop gives the same result as the check 50 <= profile_altura <= 250. For 175 it
            // stops at i = 175 and yields "175 cm", while 49, 0 or a negative value never match
            // and keep "Não informado".
            for (int i = 50; i <= 250; i++) {
                if (i == profile_altura) {
                    setProfileAltura = i + " cm";
                    break;
                }
            }
        }

        // Reached only through the else branch, because the three sentinel cases return early.
        return setProfileAltura;

    }

    /**
     * Valida profile_enteressado
     * int 1 (Bate papo).
     * int 2 (Amizade).
     * int 3 (Namoro).
     * int 4 (Ficar).
     * int 5 (Relacionamento sério)
     * int 6 (Casar)
     * int 7 (Prefiro não dizer)
     * Outros valores serão representados como não informado.
     */
    public String setValidaProfileInteressado(int profile_enteressado, Context mContext) {

        String setProfileEnteressado;

        // Codes 1 to 7 map to resources, with 7 using the shared prefer-not-to-say string. Any
        // other value, including 0, gives profile_uninformed.
        switch (profile_enteressado){
            case 1:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_chat);
                break;
            case 2:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_friendship);
                break;

            case 3:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_dating);
                break;

            case 4:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_stay);
                break;

            case 5:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_serious_relationship);
                break;

            case 6:
                setProfileEnteressado = mContext.getString(R.string.all_profile_title_searching_marry);
                break;

            case 7:
                setProfileEnteressado = mContext.getString(R.string.all_profile_prefer_not_to_say);
                break;

            default:
                setProfileEnteressado = mContext.getString(R.string.profile_uninformed);
                break;

        }

        return setProfileEnteressado;

    }

    /**
     * Valida profile_profissao
     */
    public String setValidaProfileProfissao(String profile_profissao, Context mContext){

        String setProfileProfissao;

        // Only null is replaced, and mContext is read only in that branch. An empty or blank
        // string is returned as given rather than as the profile_uninformed text.
        if(profile_profissao == null) {
            setProfileProfissao = mContext.getString(R.string.profile_uninformed);
        } else {
            setProfileProfissao = profile_profissao;
        }

        return setProfileProfissao;
    }


    /**
     * Valida profile_sobre_mim
     */
    public String setValidaProfileSobreMim(String profile_sobre_mim, Context mContext){

        String setProfileSobreMim;

        // Follows the same rule as setValidaProfileProfissao: only null becomes the
        // profile_uninformed text, and any other string, even an empty one, is returned unchanged.
        if(profile_sobre_mim == null) {
            setProfileSobreMim = mContext.getString(R.string.profile_uninformed);
        } else {
            setProfileSobreMim = profile_sobre_mim;
        }

        return setProfileSobreMim;

    }

    /**
     * Valida profile_escolaridade
     * int 1 (Ensino Fundamenal).
     * int 2 (Ensino médio).
     * int 3 (Técnico incompleto).
     * int 4 (Técnico profissionalizante).
     * int 5 (Graduado(a))
     * int 6 (Pós-graduado(a))
     * int 7 (Doutor(a))
     * int 8 (Pós-doutor(a))
     * int 9 (Bacharel)
     * int 10 (Prefiro não dizer)
     * <p>
     * Outros valores serão representados como não informado.
     */
    public String setValidaProfileEscolaridade(int profile_escolaridade, Context mContext) {

        String setProfileEscolaridade;

        // Codes 1 to 10 are listed, with 10 using the shared prefer-not-to-say string. Codes such
        // as 0, 11 or a negative value give profile_uninformed.
        switch (profile_escolaridade){
            case 1:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_elementary_school);
                break;

            case 2:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_high_school);
                break;

            case 3:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_incomplete_technician);
                break;

            case 4:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_professional_technician);
                break;

            case 5:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_graduate);
                break;

            case 6:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_post_graduate);
                break;

            case 7:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_doctorate_degree);
                break;

            case 8:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_post_doctoral);
                break;

            case 9:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_title_education_bachelor_degree);
                break;

            case 10:
                setProfileEscolaridade = mContext.getString(R.string.all_profile_prefer_not_to_say);
                break;

            default:
                setProfileEscolaridade = mContext.getString(R.string.profile_uninformed);
                break;
        }

        return setProfileEscolaridade;

    }

    /**
     * Reads the five error values that ProfileUser inherits from Users and passes them to
     * ErrorServices.getErrorServices with the fixed label "Photos". profileUser must not be null,
     * because its getters are called directly.
     */
    public static void executeErrorServices(ProfileUser profileUser){

        ErrorServices.getErrorServices(
                profileUser.getErrorNo(),
                profileUser.getErrorMsg(),
                profileUser.getErrorFile(),
                profileUser.getErrorLine(),
                profileUser.getErrorType(),
                "Photos"
        );

    }

    /**
     * Works like the overload above but also passes mContext as the last argument to the matching
     * getErrorServices overload. The label is likewise "Photos".
     */
    public static void executeErrorServices(ProfileUser profileUser, Context mContext){

        ErrorServices.getErrorServices(
                profileUser.getErrorNo(),
                profileUser.getErrorMsg(),
                profileUser.getErrorFile(),
                profileUser.getErrorLine(),
                profileUser.getErrorType(),
                "Photos",
                mContext
        );

    }

}
